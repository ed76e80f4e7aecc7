/*
 * Looks up MyFragment's views under the given root and assigns them to the fragment's fields. It
 * points every clickable view at the single handler onViewClicked, which gets the clicked View and
 * must tell the views apart by it. Each clickable view is also remembered in a field here, because
 * unbind clears the fragment's references first and still has to remove the listeners afterwards.
 * unbind undoes the binding once: it nulls the fragment fields, clears every listener and drops
 * all references. A second call throws.
 */
package com.example.weijian.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

/**
 * Binds MyFragment's header, entries and badge, and routes the clicks that its @OnClick lists to
 * onViewClicked.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Null afterwards is what marks the bindings
   * as cleared.
   */
  private MyFragment target;

  /**
   * One field per clickable view, held only so unbind can clear its listener. tvMsg and tvVipTime
   * are display-only and have no such field.
   */
  private View imgMyView;

  private View tvNameView;

  private View tvVipView;

  private View tvMySettingView;

  private View tvMessageView;

  private View tvShareView;

  private View tvMyNicknameView;

  private View imgConfigView;

  private View tvGetVipView;

  private View llCourseView;

  private View llFunctionIntroduceView;

  private View llUserFeedbackView;

  private View llServiceView;

  private View llAboutView;

  private View tvCouponView;

  private View llCouponView;

  private View tvEditNameView;

  private View llTipView;

  private View tvTravelView;

  private View llLocationView;

  private View llShareView;

  /**
   * Every id below must exist under source. A layout missing any of them fails here, with the
   * quoted field name in the exception, rather than at first use.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not of the
    // field's type, so a fragment field never holds a view of the wrong class.
    view = Utils.findRequiredView(source, R.id.img_my, "field 'imgMy' and method 'onViewClicked'");
    target.imgMy = Utils.castView(view, R.id.img_my, "field 'imgMy'", ImageView.class);
    imgMyView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one has not yet been
    // handled. Its flag is shared by all such listeners, so a double tap, or quick taps on two
    // entries, reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    // The same four steps repeat for each clickable view: find, cast to the field's type, remember
    // here, attach the debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onViewClicked'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
    tvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_setting, "field 'tvMySetting' and method 'onViewClicked'");
    target.tvMySetting = Utils.castView(view, R.id.tv_my_setting, "field 'tvMySetting'", TextView.class);
    tvMySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only: found and cast in one step, with no listener and no field here, so unbind only
    // nulls it in the fragment.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_nickname, "field 'tvMyNickname' and method 'onViewClicked'");
    target.tvMyNickname = Utils.castView(view, R.id.tv_my_nickname, "field 'tvMyNickname'", TextView.class);
    tvMyNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The config icon shares the single handler with all other entries. Adding a clickable view
    // needs both a binding here and a branch in onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_config, "field 'imgConfig' and method 'onViewClicked'");
    target.imgConfig = Utils.castView(view, R.id.img_config, "field 'imgConfig'", ImageView.class);
    imgConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getVip, "field 'tvGetVip' and method 'onViewClicked'");
    target.tvGetVip = Utils.castView(view, R.id.tv_getVip, "field 'tvGetVip'", TextView.class);
    tvGetVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onViewClicked'");
    target.llCourse = Utils.castView(view, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    llCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_function_introduce, "field 'llFunctionIntroduce' and method 'onViewClicked'");
    target.llFunctionIntroduce = Utils.castView(view, R.id.ll_function_introduce, "field 'llFunctionIntroduce'", LinearLayout.class);
    llFunctionIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_feedback, "field 'llUserFeedback' and method 'onViewClicked'");
    target.llUserFeedback = Utils.castView(view, R.id.ll_user_feedback, "field 'llUserFeedback'", LinearLayout.class);
    llUserFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onViewClicked'");
    target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The coupon text and its container are both clickable. onViewClicked receives whichever of
    // the two views was hit, so both ids reach it.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name, nickname and edit-name views are bound separately and each reports its own id to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_editName, "field 'tvEditName' and method 'onViewClicked'");
    target.tvEditName = Utils.castView(view, R.id.tv_editName, "field 'tvEditName'", TextView.class);
    tvEditNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tip, "field 'llTip' and method 'onViewClicked'");
    target.llTip = Utils.castView(view, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    llTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_travel, "field 'tvTravel' and method 'onViewClicked'");
    target.tvTravel = Utils.castView(view, R.id.tv_travel, "field 'tvTravel'", TextView.class);
    tvTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only like tvMsg: no listener and no remembered view.
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vipTime, "field 'tvVipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last binding. The constructor ends with every field of the fragment set, and only then
    // is it safe for the fragment to read them.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The order matters: the target is read and cleared first, then the fragment's fields are
   * nulled, then the listeners are removed through the views remembered here.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call, or any call after the first, finds target null and throws rather than
    // touching views that are already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these lets the old view hierarchy be collected while the fragment object lives on.
    // Any later use of these fields inside the fragment throws NullPointerException.
    target.imgMy = null;
    target.tvName = null;
    target.tvVip = null;
    target.tvMySetting = null;
    target.tvMessage = null;
    target.tvMsg = null;
    target.tvShare = null;
    target.tvMyNickname = null;
    target.imgConfig = null;
    target.tvGetVip = null;
    target.llCourse = null;
    target.llFunctionIntroduce = null;
    target.llUserFeedback = null;
    target.llService = null;
    target.llAbout = null;
    target.tvCoupon = null;
    target.llCoupon = null;
    target.tvEditName = null;
    target.llTip = null;
    target.tvTravel = null;
    target.tvVipTime = null;
    target.llLocation = null;
    target.llShare = null;

    // Listeners are removed through the remembered views because the fragment's fields are already
    // null. This also drops each listener's captured reference to the fragment.
    imgMyView.setOnClickListener(null);
    imgMyView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvVipView.setOnClickListener(null);
    tvVipView = null;
    tvMySettingView.setOnClickListener(null);
    tvMySettingView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvMyNicknameView.setOnClickListener(null);
    tvMyNicknameView = null;
    imgConfigView.setOnClickListener(null);
    imgConfigView = null;
    tvGetVipView.setOnClickListener(null);
    tvGetVipView = null;
    llCourseView.setOnClickListener(null);
    llCourseView = null;
    llFunctionIntroduceView.setOnClickListener(null);
    llFunctionIntroduceView = null;
    llUserFeedbackView.setOnClickListener(null);
    llUserFeedbackView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    tvEditNameView.setOnClickListener(null);
    tvEditNameView = null;
    llTipView.setOnClickListener(null);
    llTipView = null;
    tvTravelView.setOnClickListener(null);
    tvTravelView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    // After this last pair every field of this object is null, so it holds nothing from the
    // fragment or its views.
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
