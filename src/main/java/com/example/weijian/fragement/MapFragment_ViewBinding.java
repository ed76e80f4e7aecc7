package com.example.weijian.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

/**
 * Binds MapFragment's views from the inflated layout and sends clicks on the trajectory, ta-loca
 * and warning views to one onViewClicked handler.
 */
public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  private View tvTrajectoryView;

  private View tvTaLocaView;

  private View imgWarningView;

  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // A required lookup throws if the layout lacks this id, so a layout change fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, R.id.tv_trajectory, "field 'tvTrajectory' and method 'onViewClicked'");
    target.tvTrajectory = Utils.castView(view, R.id.tv_trajectory, "field 'tvTrajectory'", TextView.class);
    // Kept so that unbind can detach the listener after the target's fields are nulled.
    tvTrajectoryView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ta_loca, "field 'tvTaLoca' and method 'onViewClicked'");
    target.tvTaLoca = Utils.castView(view, R.id.tv_ta_loca, "field 'tvTaLoca'", TextView.class);
    tvTaLocaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_warning, "field 'imgWarning' and method 'onViewClicked'");
    target.imgWarning = Utils.castView(view, R.id.img_warning, "field 'imgWarning'", ImageView.class);
    imgWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind call hits the exception above.
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvLocation = null;
    target.tvTrajectory = null;
    target.tvTaLoca = null;
    target.imgWarning = null;

    tvTrajectoryView.setOnClickListener(null);
    tvTrajectoryView = null;
    tvTaLocaView.setOnClickListener(null);
    tvTaLocaView = null;
    imgWarningView.setOnClickListener(null);
    imgWarningView = null;
  }
}
