/*
 * ButterKnife binding for ChangeNickNameActivity. It assigns the confirm label and the name field,
 * and sends clicks on the confirm label and img_back to onViewCLick. unbind reverses all of this.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class ChangeNickNameActivity_ViewBinding implements Unbinder {
  private ChangeNickNameActivity target;

  private View tvChangenicknameSureView;

  private View imgBackView;

  public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target) {
    // Searches the activity's whole window through its decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeNickNameActivity_ViewBinding(final ChangeNickNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_changenickname_sure, "field 'tvChangenicknameSure' and method 'onViewCLick'");
    target.tvChangenicknameSure = Utils.castView(view, R.id.tv_changenickname_sure, "field 'tvChangenicknameSure'", TextView.class);
    tvChangenicknameSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLick(p0);
      }
    });
    target.etChangenicknameName = Utils.findRequiredViewAsType(source, R.id.et_changenickname_name, "field 'etChangenicknameName'", EditText.class);
    // img_back has no field in the activity; it is bound only so its clicks reach onViewCLick.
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
    ChangeNickNameActivity target = this.target;
    // Allowed once; a repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangenicknameSure = null;
    target.etChangenicknameName = null;

    // Removing the listeners breaks the link from the views back to the activity.
    tvChangenicknameSureView.setOnClickListener(null);
    tvChangenicknameSureView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
