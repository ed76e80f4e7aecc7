/*
 * Binds CallConfigActivity's three row layouts to its fields and sends their clicks to
 * onViewClicked(View). Each row is found, cast to LinearLayout, remembered and given a debouncing
 * listener, in a fixed order. unbind clears the fields and listeners and can run only once.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class CallConfigActivity_ViewBinding implements Unbinder {
  private CallConfigActivity target;

  /**
   * Kept only so that unbind can detach the click listener; the activity holds its own reference
   * in llPeople.
   */
  private View llPeopleView;

  private View llRingView;

  private View llContentView;

  public CallConfigActivity_ViewBinding(CallConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is required, so a layout without any one of the three rows fails here before any
   * listener is set.
   */
  public CallConfigActivity_ViewBinding(final CallConfigActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_people, "field 'llPeople' and method 'onViewClicked'");
    target.llPeople = Utils.castView(view, R.id.ll_people, "field 'llPeople'", LinearLayout.class);
    llPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ring, "field 'llRing' and method 'onViewClicked'");
    target.llRing = Utils.castView(view, R.id.ll_ring, "field 'llRing'", LinearLayout.class);
    llRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onViewClicked'");
    target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    llContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CallConfigActivity target = this.target;
    // A null target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPeople = null;
    target.llRing = null;
    target.llContent = null;

    // Listeners are removed after the fields are nulled; both steps drop references back to the
    // activity.
    llPeopleView.setOnClickListener(null);
    llPeopleView = null;
    llRingView.setOnClickListener(null);
    llRingView = null;
    llContentView.setOnClickListener(null);
    llContentView = null;
  }
}
