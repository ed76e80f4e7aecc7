/*
 * Resolves ConfigActivity's views by id from a root view, writes them into its package-visible
 * fields, and attaches one debouncing click listener to each of the ten clickable rows. Each
 * listener forwards the clicked view to onViewClicked, which tells the rows apart by id. The ten
 * clickable views are also kept in private fields so that unbind can detach their listeners.
 * ivSetHead, tvSetNickname and tvSetPhonenum are only looked up and get no listener. unbind clears
 * all twelve activity fields and every kept view, and may run only once.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class ConfigActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it as the "still bound" marker.
   */
  private ConfigActivity target;

  private View agreementView;
  private View feedbackView;
  private View privacyView;
  private View permissionView;
  private View destroyView;
  private View exitView;
  private View setHeadView;
  private View setNicknameView;
  private View setPhonenumView;
  private View contentUsView;

  public ConfigActivity_ViewBinding(ConfigActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigActivity_ViewBinding(final ConfigActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout, so a layout and field type mismatch
    // fails at bind time.
    target.llAgreement = Utils.castView(view, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    agreementView = view;
    // Passes the clicked view through unchanged, so onViewClicked can switch on its id. A rapid
    // repeat click is suppressed by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The privacy, permission, deletion, logout, avatar, nickname and phone rows repeat the same
    // find, cast, keep and listen pattern. Each id is looked up on its own, so their order does
    // not matter.
    view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'llPrivacy' and method 'onViewClicked'");
    target.llPrivacy = Utils.castView(view, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission, "field 'llPermission' and method 'onViewClicked'");
    target.llPermission = Utils.castView(view, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_destroy, "field 'llDestroy' and method 'onViewClicked'");
    target.llDestroy = Utils.castView(view, R.id.ll_destroy, "field 'llDestroy'", LinearLayout.class);
    destroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    // The logout button is bound as a TextView, matching the field type whose visibility
    // ConfigActivity toggles.
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_head, "field 'rlSetHead' and method 'onViewClicked'");
    // The avatar row is a RelativeLayout; a tap on it starts the image picker in the activity.
    target.rlSetHead = Utils.castView(view, R.id.rl_set_head, "field 'rlSetHead'", RelativeLayout.class);
    setHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar ImageView only receives Glide loads and gets no click binding.
    target.ivSetHead = Utils.findRequiredViewAsType(source, R.id.iv_set_head, "field 'ivSetHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_nickname, "field 'llSetNickname' and method 'onViewClicked'");
    target.llSetNickname = Utils.castView(view, R.id.ll_set_nickname, "field 'llSetNickname'", LinearLayout.class);
    setNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nickname and phone TextViews are display-only; their clicks come through the surrounding
    // rows.
    target.tvSetNickname = Utils.findRequiredViewAsType(source, R.id.tv_set_nickname, "field 'tvSetNickname'", TextView.class);
    target.tvSetPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_set_phonenum, "field 'tvSetPhonenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_phonenum, "field 'llSetPhonenum' and method 'onViewClicked'");
    target.llSetPhonenum = Utils.castView(view, R.id.ll_set_phonenum, "field 'llSetPhonenum'", LinearLayout.class);
    setPhonenumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The contact row has no activity field; its view is kept only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_contentus, "method 'onViewClicked'");
    contentUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigActivity target = this.target;
    // A second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity yields null, so unbind must come after
    // the activity's last view access.
    target.llAgreement = null;
    target.llFeedback = null;
    target.llPrivacy = null;
    target.llPermission = null;
    target.llDestroy = null;
    target.tvExit = null;
    target.rlSetHead = null;
    target.ivSetHead = null;
    target.llSetNickname = null;
    target.tvSetNickname = null;
    target.tvSetPhonenum = null;
    target.llSetPhonenum = null;

    // Removing each listener drops the view's reference back to the activity; the kept view
    // references are then nulled too.
    agreementView.setOnClickListener(null);
    agreementView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    destroyView.setOnClickListener(null);
    destroyView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    setHeadView.setOnClickListener(null);
    setHeadView = null;
    setNicknameView.setOnClickListener(null);
    setNicknameView = null;
    setPhonenumView.setOnClickListener(null);
    setPhonenumView = null;
    contentUsView.setOnClickListener(null);
    contentUsView = null;
  }
}
