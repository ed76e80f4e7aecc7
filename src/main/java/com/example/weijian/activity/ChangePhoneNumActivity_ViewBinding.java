/*
 * Binds ChangePhoneNumActivity's next button and number field from a root view, and routes clicks
 * on the next button and the back image to onViewCLick through debouncing listeners. The two
 * clickable views are kept so that unbind can detach their listeners and clear the activity's
 * fields. unbind may run only once.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class ChangePhoneNumActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumActivity target;

  private View tvChangenumNextView;
  private View imgBackView;

  public ChangePhoneNumActivity_ViewBinding(ChangePhoneNumActivity target) {
    // When no root is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneNumActivity_ViewBinding(final ChangePhoneNumActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description string goes into that error message.
    view = Utils.findRequiredView(source, R.id.tv_changenum_next, "field 'tvChangenumNext' and method 'onViewCLick'");
    target.tvChangenumNext = Utils.castView(view, R.id.tv_changenum_next, "field 'tvChangenumNext'", TextView.class);
    tvChangenumNextView = view;
    // ButterKnife's debouncing listener suppresses a rapid repeated click before it reaches
    // onViewCLick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLick(p0);
      }
    });
    target.etChangeNum = Utils.findRequiredViewAsType(source, R.id.et_change_num, "field 'etChangeNum'", EditText.class);
    // The back image has no field; only its view is kept, so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewCLick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneNumActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangenumNext = null;
    target.etChangeNum = null;

    // Removing the listeners drops the views' references back to the activity.
    tvChangenumNextView.setOnClickListener(null);
    tvChangenumNextView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
