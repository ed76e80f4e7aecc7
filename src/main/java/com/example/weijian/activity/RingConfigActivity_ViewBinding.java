/*
 * Connects a RingConfigActivity to its layout. The constructor looks up each required view under a
 * root and fails with a message naming the field when an id is missing or has the wrong type. It
 * also sets the four ring rows to call onViewClicked on tap. unbind, allowed only once, nulls the
 * activity's view fields and detaches the four row listeners.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class RingConfigActivity_ViewBinding implements Unbinder {
  private RingConfigActivity target;

  /**
   * The four row views are held here only so unbind can remove the listeners it set on them.
   */
  private View llRing1View;

  private View llRing2View;

  private View llRing3View;

  private View llRing4View;

  public RingConfigActivity_ViewBinding(RingConfigActivity target) {
    // Without a root, lookups search the whole window, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RingConfigActivity_ViewBinding(final RingConfigActivity target, View source) {
    this.target = target;

    View view;
    target.swRing = Utils.findRequiredViewAsType(source, R.id.sw_ring, "field 'swRing'", Switch.class);
    target.swShock = Utils.findRequiredViewAsType(source, R.id.sw_shock, "field 'swShock'", Switch.class);
    view = Utils.findRequiredView(source, R.id.ll_ring1, "field 'llRing1' and method 'onViewClicked'");
    target.llRing1 = Utils.castView(view, R.id.ll_ring1, "field 'llRing1'", LinearLayout.class);
    llRing1View = view;
    // Butter Knife's DebouncingOnClickListener ignores a further tap until the current one has
    // been handled, so a fast double tap on a row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows 2 to 4 follow the same pattern and share one handler, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.ll_ring2, "field 'llRing2' and method 'onViewClicked'");
    target.llRing2 = Utils.castView(view, R.id.ll_ring2, "field 'llRing2'", LinearLayout.class);
    llRing2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ring3, "field 'llRing3' and method 'onViewClicked'");
    target.llRing3 = Utils.castView(view, R.id.ll_ring3, "field 'llRing3'", LinearLayout.class);
    llRing3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ring4, "field 'llRing4' and method 'onViewClicked'");
    target.llRing4 = Utils.castView(view, R.id.ll_ring4, "field 'llRing4'", LinearLayout.class);
    llRing4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The labels get no listener; RingConfigActivity only changes their backgrounds to show the
    // choice.
    target.tvRing1 = Utils.findRequiredViewAsType(source, R.id.tv_ring1, "field 'tvRing1'", TextView.class);
    target.tvRing2 = Utils.findRequiredViewAsType(source, R.id.tv_ring2, "field 'tvRing2'", TextView.class);
    target.tvRing3 = Utils.findRequiredViewAsType(source, R.id.tv_ring3, "field 'tvRing3'", TextView.class);
    target.tvRing4 = Utils.findRequiredViewAsType(source, R.id.tv_ring4, "field 'tvRing4'", TextView.class);
  }

  @Override
  public void unbind() {
    RingConfigActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swRing = null;
    target.swShock = null;
    target.llRing1 = null;
    target.llRing2 = null;
    target.llRing3 = null;
    target.llRing4 = null;
    target.tvRing1 = null;
    target.tvRing2 = null;
    target.tvRing3 = null;
    target.tvRing4 = null;

    // The listeners capture the activity, so they are removed from the views as well as the fields
    // being nulled.
    llRing1View.setOnClickListener(null);
    llRing1View = null;
    llRing2View.setOnClickListener(null);
    llRing2View = null;
    llRing3View.setOnClickListener(null);
    llRing3View = null;
    llRing4View.setOnClickListener(null);
    llRing4View = null;
  }
}
