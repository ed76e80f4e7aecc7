/*
 * Connects AddAddressActivity's annotated fields to views in its layout and routes clicks on the
 * confirm, delete and place-picker views to its onViewClicked, which tells them apart by view id.
 * Binding happens in the constructor, and unbind reverses it and may run only once.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View tvSureView;
  private View tvDelTipView;
  private View llAddressChooseView;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Without an explicit root, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if an id is missing from the layout, binding fails here with a
    // message naming the field instead of leaving the field null.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // The debouncing listener ignores further clicks until the next frame, which guards
    // onViewClicked against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delTip, "field 'tv_delTip' and method 'onViewClicked'");
    target.tv_delTip = Utils.castView(view, R.id.tv_delTip, "field 'tv_delTip'", TextView.class);
    tvDelTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddressChoose = Utils.findRequiredViewAsType(source, R.id.tv_address_choose, "field 'tvAddressChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_choose, "field 'll_address_choose' and method 'onViewClicked'");
    target.ll_address_choose = Utils.castView(view, R.id.ll_address_choose, "field 'll_address_choose'", LinearLayout.class);
    llAddressChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.tvSure = null;
    target.tv_delTip = null;
    target.tvAddressChoose = null;
    target.ll_address_choose = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvDelTipView.setOnClickListener(null);
    tvDelTipView = null;
    llAddressChooseView.setOnClickListener(null);
    llAddressChooseView = null;
  }
}
