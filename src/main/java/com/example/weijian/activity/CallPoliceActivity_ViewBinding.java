/*
 * ButterKnife binding for CallPoliceActivity. The constructor finds the list, add and send views
 * in the given root and assigns them to the activity's fields. It routes clicks on tv_add and
 * img_send to onViewClicked, and unbind clears both the fields and the listeners.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;
import com.example.weijian.view.MyListView;

public class CallPoliceActivity_ViewBinding implements Unbinder {
  private CallPoliceActivity target;

  private View tvAddView;

  private View imgSendView;

  public CallPoliceActivity_ViewBinding(CallPoliceActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CallPoliceActivity_ViewBinding(final CallPoliceActivity target, View source) {
    this.target = target;

    View view;
    target.lvFriend = Utils.findRequiredViewAsType(source, R.id.lv_friend, "field 'lvFriend'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send, "field 'imgSend' and method 'onViewClicked'");
    target.imgSend = Utils.castView(view, R.id.img_send, "field 'imgSend'", ImageView.class);
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallPoliceActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFriend = null;
    target.tvAdd = null;
    target.imgSend = null;

    // Clearing the listeners drops the views' references to the activity through the anonymous
    // classes.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
  }
}
