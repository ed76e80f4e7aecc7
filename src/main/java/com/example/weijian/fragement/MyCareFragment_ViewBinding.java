package com.example.weijian.fragement;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

/**
 * Binds MyCareFragment's annotated views and routes clicks on ll_my and fl_msg to onViewClicked.
 */
public class MyCareFragment_ViewBinding implements Unbinder {
  private MyCareFragment target;

  private View llMyView;

  private View flMsgView;

  public MyCareFragment_ViewBinding(final MyCareFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws at bind time if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_my, "field 'llMy' and method 'onViewClicked'");
    target.llMy = Utils.castView(view, R.id.ll_my, "field 'llMy'", LinearLayout.class);
    // Kept so that unbind can remove the listener after the fragment's field is cleared.
    llMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_msg, "field 'flMsg' and method 'onViewClicked'");
    target.flMsg = Utils.castView(view, R.id.fl_msg, "field 'flMsg'", FrameLayout.class);
    flMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MyCareFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the cleanup, so a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.llMy = null;
    target.tvMsg = null;
    target.flMsg = null;
    target.scrollview = null;

    llMyView.setOnClickListener(null);
    llMyView = null;
    flMsgView.setOnClickListener(null);
    flMsgView = null;
  }
}
