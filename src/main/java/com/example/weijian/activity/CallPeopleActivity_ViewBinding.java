/*
 * Binds CallPeopleActivity's name field and confirm button, and routes button clicks to the
 * activity's no-argument onViewClicked. unbind clears both fields, detaches the listener and
 * throws if it is called again.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class CallPeopleActivity_ViewBinding implements Unbinder {
  private CallPeopleActivity target;

  /**
   * Only the confirm button is kept, because it is the only view given a listener.
   */
  private View tvSureView;

  public CallPeopleActivity_ViewBinding(CallPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallPeopleActivity_ViewBinding(final CallPeopleActivity target, View source) {
    this.target = target;

    View view;
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CallPeopleActivity target = this.target;
    // A null target means the bindings were already cleared, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.tvSure = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
