/*
 * Connects MessageActivity's fields to views from its layout and wires click handling, then undoes
 * it in unbind. The constructor looks up each view by id in the source tree and assigns it to the
 * target's field. For the two header rows it also keeps its own references, so their listeners can
 * be removed later. unbind may run once: it drops the target, clears every bound field and
 * detaches both listeners.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds MessageActivity's tabs, pager, header texts and badges, and routes clicks on the two
 * header entries to onViewClicked.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View llFriendQuestView;

  private View llFriendMsgView;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view, which
    // holds the whole content set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // When the id is missing or the view has another type, the lookup throws an
    // IllegalStateException naming the field, so a layout change fails here at bind time.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvLineFriendquest = Utils.findRequiredViewAsType(source, R.id.tv_line_friendquest, "field 'tvLineFriendquest'", TextView.class);
    target.tvLineFriendmsg = Utils.findRequiredViewAsType(source, R.id.tv_line_friendmsg, "field 'tvLineFriendmsg'", TextView.class);
    target.tvFriendQuest = Utils.findRequiredViewAsType(source, R.id.tv_friend_quest, "field 'tvFriendQuest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_friend_quest, "field 'llFriendQuest' and method 'onViewClicked'");
    target.llFriendQuest = Utils.castView(view, R.id.ll_friend_quest, "field 'llFriendQuest'", LinearLayout.class);
    llFriendQuestView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click on a bound view
    // is still being handled, guarding against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFriendMsg = Utils.findRequiredViewAsType(source, R.id.tv_friend_msg, "field 'tvFriendMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_friend_msg, "field 'llFriendMsg' and method 'onViewClicked'");
    target.llFriendMsg = Utils.castView(view, R.id.ll_friend_msg, "field 'llFriendMsg'", LinearLayout.class);
    llFriendMsgView = view;
    // Both rows call the same target.onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFriendQuestRed = Utils.findRequiredViewAsType(source, R.id.tv_friend_quest_red, "field 'tvFriendQuestRed'", TextView.class);
    target.tvFriendMsgRed = Utils.findRequiredViewAsType(source, R.id.tv_friend_msg_red, "field 'tvFriendMsgRed'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewpager = null;
    target.tvLineFriendquest = null;
    target.tvLineFriendmsg = null;
    target.tvFriendQuest = null;
    target.llFriendQuest = null;
    target.tvFriendMsg = null;
    target.llFriendMsg = null;
    target.tvFriendQuestRed = null;
    target.tvFriendMsgRed = null;

    // Removing the listeners means the views no longer reference the activity through these
    // anonymous classes.
    llFriendQuestView.setOnClickListener(null);
    llFriendQuestView = null;
    llFriendMsgView.setOnClickListener(null);
    llFriendMsgView = null;
  }
}
