/*
 * Connects a PlaceRemindActivity to its layout. The constructor finds the location list and the
 * location-manage row under a root view, and fails with a message naming the field if either id is
 * missing or has the wrong type. It also routes taps on the row to onViewClicked. unbind undoes
 * all of this once, nulling the activity's view fields and detaching the row's listener.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class PlaceRemindActivity_ViewBinding implements Unbinder {
  private PlaceRemindActivity target;

  /**
   * Kept only so unbind can remove the click listener it added.
   */
  private View llLocationManageView;

  public PlaceRemindActivity_ViewBinding(PlaceRemindActivity target) {
    // With no root given, lookups search the whole activity window, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlaceRemindActivity_ViewBinding(final PlaceRemindActivity target, View source) {
    this.target = target;

    View view;
    target.lvLocation = Utils.findRequiredViewAsType(source, R.id.lv_location, "field 'lvLocation'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_location_manage, "field 'llLocationManage' and method 'onViewClicked'");
    target.llLocationManage = Utils.castView(view, R.id.ll_location_manage, "field 'llLocationManage'", LinearLayout.class);
    llLocationManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlaceRemindActivity target = this.target;
    // A second unbind call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLocation = null;
    target.llLocationManage = null;

    llLocationManageView.setOnClickListener(null);
    llLocationManageView = null;
  }
}
