/*
 * ButterKnife binding for ChangeCellPNumActivity. It assigns the two input fields and the two text
 * views of the code and confirm buttons. It routes clicks on the code button, the confirm button
 * and img_back to onViewClick, and unbind clears the fields and removes those three listeners.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class ChangeCellPNumActivity_ViewBinding implements Unbinder {
  private ChangeCellPNumActivity target;

  private View tvNewGetcodeView;

  private View tvSureChangeView;

  private View imgBackView;

  public ChangeCellPNumActivity_ViewBinding(ChangeCellPNumActivity target) {
    // With no root given, views are looked up in the activity's whole window through the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeCellPNumActivity_ViewBinding(final ChangeCellPNumActivity target, View source) {
    this.target = target;

    View view;
    target.etNewNum = Utils.findRequiredViewAsType(source, R.id.et_new_num, "field 'etNewNum'", EditText.class);
    target.etNewCode = Utils.findRequiredViewAsType(source, R.id.et_new_code, "field 'etNewCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_new_getcode, "field 'tvNewGetcode' and method 'onViewClick'");
    target.tvNewGetcode = Utils.castView(view, R.id.tv_new_getcode, "field 'tvNewGetcode'", TextView.class);
    tvNewGetcodeView = view;
    // Clicks are debounced, so a rapid double tap on the code button produces one call to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_new_restart only gets a field; it has no click handler and is just shown or hidden by the
    // countdown.
    target.tvNewRestart = Utils.findRequiredViewAsType(source, R.id.tv_new_restart, "field 'tvNewRestart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_change, "field 'tvSureChange' and method 'onViewClick'");
    target.tvSureChange = Utils.castView(view, R.id.tv_sure_change, "field 'tvSureChange'", TextView.class);
    tvSureChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // img_back is bound only to the click method, with no field in the activity, so only its view
    // reference is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeCellPNumActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewNum = null;
    target.etNewCode = null;
    target.tvNewGetcode = null;
    target.tvNewRestart = null;
    target.tvSureChange = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // activity.
    tvNewGetcodeView.setOnClickListener(null);
    tvNewGetcodeView = null;
    tvSureChangeView.setOnClickListener(null);
    tvSureChangeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
