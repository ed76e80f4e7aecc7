/*
 * Connects a CallActivity to its layout by finding seven views by id and storing them in the
 * activity's fields. Clicks on four of those views (config, refuse, answer and speakerphone) are
 * all routed to the activity's single onViewClicked(View), which tells them apart by the view
 * passed in. unbind reverses the work: it clears the fields, detaches the listeners and drops the
 * activity reference. Construct the binding once the layout holding these ids is in place, and
 * call unbind at most once.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class CallActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private CallActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners after the activity's
   * own fields have been cleared.
   */
  private View tvConfigView;

  private View tvRefuseView;

  private View tvAnswerView;

  private View tvSpeakerphoneView;

  /**
   * Searches the whole window by starting from the decor view, so every id must be somewhere in
   * the activity's content.
   */
  public CallActivity_ViewBinding(CallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is absent. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_config, "field 'tvConfig' and method 'onViewClicked'");
    target.tvConfig = Utils.castView(view, R.id.tv_config, "field 'tvConfig'", TextView.class);
    tvConfigView = view;
    // The debouncing listener ignores rapid repeat clicks and forwards the rest with the clicked
    // view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only display values are found and cast in one call and get no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onViewClicked'");
    target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    tvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer' and method 'onViewClicked'");
    target.tvAnswer = Utils.castView(view, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    tvAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCallback = Utils.findRequiredViewAsType(source, R.id.ll_callback, "field 'llCallback'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_speakerphone, "field 'tvSpeakerphone' and method 'onViewClicked'");
    target.tvSpeakerphone = Utils.castView(view, R.id.tv_speakerphone, "field 'tvSpeakerphone'", TextView.class);
    tvSpeakerphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CallActivity target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfig = null;
    target.tvName = null;
    target.tvRefuse = null;
    target.tvAnswer = null;
    target.llCallback = null;
    target.tvTime = null;
    target.tvSpeakerphone = null;

    // Removing each listener ends the view's reference to the anonymous class, which holds the
    // activity.
    tvConfigView.setOnClickListener(null);
    tvConfigView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
    tvAnswerView.setOnClickListener(null);
    tvAnswerView = null;
    tvSpeakerphoneView.setOnClickListener(null);
    tvSpeakerphoneView = null;
  }
}
