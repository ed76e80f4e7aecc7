/*
 * Binds the six view fields of AddressTipActivity by ID and wires the name row and the
 * add-location row to its onViewClicked. The two clickable rows are also kept in fields here. This
 * lets unbind detach their listeners after it clears the activity's fields.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;
import com.example.weijian.view.MyListView;

public class AddressTipActivity_ViewBinding implements Unbinder {
  private AddressTipActivity target;

  /**
   * Held only so that unbind can remove the click listeners.
   */
  private View llNameView;
  private View llAddLocationView;

  public AddressTipActivity_ViewBinding(AddressTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressTipActivity_ViewBinding(final AddressTipActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // findRequiredView throws when the ID is missing, and its message names both the field and the
    // method; castView then checks the view's type.
    llNameView = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
    target.llName = Utils.castView(llNameView, R.id.ll_name, "field 'llName'", LinearLayout.class);
    // DebouncingOnClickListener drops a click that follows another too quickly. It passes the row
    // itself on to onViewClicked, which picks the action by the row's ID.
    llNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", MyListView.class);
    target.tvNoTip = Utils.findRequiredViewAsType(source, R.id.tv_noTip, "field 'tvNoTip'", TextView.class);
    target.tvAddTip = Utils.findRequiredViewAsType(source, R.id.tv_addTip, "field 'tvAddTip'", TextView.class);
    llAddLocationView = Utils.findRequiredView(source, R.id.ll_add_location, "field 'llAddLocation' and method 'onViewClicked'");
    target.llAddLocation = Utils.castView(llAddLocationView, R.id.ll_add_location, "field 'llAddLocation'", LinearLayout.class);
    llAddLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressTipActivity target = this.target;
    // The binding can be undone only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.llName = null;
    target.lvAddress = null;
    target.tvNoTip = null;
    target.tvAddTip = null;
    target.llAddLocation = null;

    // Detaching the listeners stops the rows from reaching the activity after unbind.
    llNameView.setOnClickListener(null);
    llNameView = null;
    llAddLocationView.setOnClickListener(null);
    llAddLocationView = null;
  }
}
