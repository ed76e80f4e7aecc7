/*
 * Attaches a debounced click listener to the back image that calls
 * FuntionIntroActivity.onViewClick(), and removes it on unbind(). No activity fields are bound.
 */
package com.example.weijian.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class FuntionIntroActivity_ViewBinding implements Unbinder {
  private FuntionIntroActivity target;

  private View backView;

  public FuntionIntroActivity_ViewBinding(FuntionIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FuntionIntroActivity_ViewBinding(final FuntionIntroActivity target, View source) {
    this.target = target;

    View view;
    // Here the view is required only for its click, so no field is assigned and the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener drops the view's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
