/*
 * Connects a VipActivity to its layout. The constructor finds each required view under a root and
 * fails with a message naming the field if an id is missing or has the wrong type. It also routes
 * taps on the back button and the buy button to onViewClicked. unbind can run only once; it nulls
 * all eight view fields and detaches both listeners.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;
import com.example.weijian.view.HorizontalListView;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * The two clickable views are held only so unbind can detach their listeners.
   */
  private View imgBackView;

  private View tvGetVipView;

  public VipActivity_ViewBinding(VipActivity target) {
    // Without a root, lookups search the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a second tap made before the first is handled, so a quick
    // double tap on back or buy runs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvVip = Utils.findRequiredViewAsType(source, R.id.lv_vip, "field 'lvVip'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.tv_getVip, "field 'tvGetVip' and method 'onViewClicked'");
    target.tvGetVip = Utils.castView(view, R.id.tv_getVip, "field 'tvGetVip'", TextView.class);
    tvGetVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipNickName = Utils.findRequiredViewAsType(source, R.id.tv_vip_nickName, "field 'tvVipNickName'", TextView.class);
    target.ivVipAva = Utils.findRequiredViewAsType(source, R.id.iv_vip_ava, "field 'ivVipAva'", ImageView.class);
    target.tvIsVip = Utils.findRequiredViewAsType(source, R.id.tv_is_vip, "field 'tvIsVip'", TextView.class);
    target.checkboxVip = Utils.findRequiredViewAsType(source, R.id.checkbox_vip, "field 'checkboxVip'", CheckBox.class);
    target.tvPrivacyContent = Utils.findRequiredViewAsType(source, R.id.tv_privacy_content, "field 'tvPrivacyContent'", TextView.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.lvVip = null;
    target.tvGetVip = null;
    target.tvVipNickName = null;
    target.ivVipAva = null;
    target.tvIsVip = null;
    target.checkboxVip = null;
    target.tvPrivacyContent = null;

    // The listeners capture the activity, so they are removed from the views as well as the fields
    // being nulled.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvGetVipView.setOnClickListener(null);
    tvGetVipView = null;
  }
}
