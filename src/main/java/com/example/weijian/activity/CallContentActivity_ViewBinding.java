/*
 * Binds CallContentActivity's five label TextViews and five row LinearLayouts to its fields, and
 * routes clicks on the rows to onViewClicked(View). For each row the label is found first, then
 * the row is found, cast, stored in a field and given a debouncing listener. The labels receive no
 * listener. unbind nulls all ten fields, removes the five listeners and then refuses a second
 * call.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class CallContentActivity_ViewBinding implements Unbinder {
  private CallContentActivity target;

  /**
   * Only the five clickable rows are kept here, because they are the only views whose listeners
   * unbind must remove.
   */
  private View llRing1View;

  private View llRing2View;

  private View llRing3View;

  private View llRing4View;

  private View llRing5View;

  /**
   * Uses the decor view as the search root, so the ids are looked up across the whole window.
   */
  public CallContentActivity_ViewBinding(CallContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallContentActivity_ViewBinding(final CallContentActivity target, View source) {
    this.target = target;

    View view;
    // The label is bound before its row; the activity later changes the label's background to mark
    // the chosen clip.
    target.tvRing1 = Utils.findRequiredViewAsType(source, R.id.tv_ring1, "field 'tvRing1'", TextView.class);
    // Throws if the row id is missing from the layout, so a partial layout fails during binding
    // instead of at the first click.
    view = Utils.findRequiredView(source, R.id.ll_ring1, "field 'llRing1' and method 'onViewClicked'");
    target.llRing1 = Utils.castView(view, R.id.ll_ring1, "field 'llRing1'", LinearLayout.class);
    llRing1View = view;
    // Each row forwards the clicked view, and the activity's switch on its id decides which clip
    // to play.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRing2 = Utils.findRequiredViewAsType(source, R.id.tv_ring2, "field 'tvRing2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ring2, "field 'llRing2' and method 'onViewClicked'");
    target.llRing2 = Utils.castView(view, R.id.ll_ring2, "field 'llRing2'", LinearLayout.class);
    llRing2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRing3 = Utils.findRequiredViewAsType(source, R.id.tv_ring3, "field 'tvRing3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ring3, "field 'llRing3' and method 'onViewClicked'");
    target.llRing3 = Utils.castView(view, R.id.ll_ring3, "field 'llRing3'", LinearLayout.class);
    llRing3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRing4 = Utils.findRequiredViewAsType(source, R.id.tv_ring4, "field 'tvRing4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ring4, "field 'llRing4' and method 'onViewClicked'");
    target.llRing4 = Utils.castView(view, R.id.ll_ring4, "field 'llRing4'", LinearLayout.class);
    llRing4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRing5 = Utils.findRequiredViewAsType(source, R.id.tv_ring5, "field 'tvRing5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ring5, "field 'llRing5' and method 'onViewClicked'");
    target.llRing5 = Utils.castView(view, R.id.ll_ring5, "field 'llRing5'", LinearLayout.class);
    llRing5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CallContentActivity target = this.target;
    // The target field serves as the bound flag: null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity, including the labels that were bound without
    // listeners.
    target.tvRing1 = null;
    target.llRing1 = null;
    target.tvRing2 = null;
    target.llRing2 = null;
    target.tvRing3 = null;
    target.llRing3 = null;
    target.tvRing4 = null;
    target.llRing4 = null;
    target.tvRing5 = null;
    target.llRing5 = null;

    // Detaching each row's listener drops the anonymous class's hold on the activity.
    llRing1View.setOnClickListener(null);
    llRing1View = null;
    llRing2View.setOnClickListener(null);
    llRing2View = null;
    llRing3View.setOnClickListener(null);
    llRing3View = null;
    llRing4View.setOnClickListener(null);
    llRing4View = null;
    llRing5View.setOnClickListener(null);
    llRing5View = null;
  }
}
