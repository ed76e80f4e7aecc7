package com.example.weijian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.adapter.TabFragmentPagerAdapter;
import com.example.weijian.fragement.FriendMessageFragment;
import com.example.weijian.fragement.ServiceMessageFragment;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.NoReadMsgModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Message centre with two tabs: friend messages (page 0) and service messages (page 1). The header
 * and the red unread badges follow the selected page.
 */
public class MessageActivity extends BaseTitleActivity {


    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_line_friendquest)
    TextView tvLineFriendquest;
    @BindView(R.id.tv_line_friendmsg)
    TextView tvLineFriendmsg;
    @BindView(R.id.tv_friend_quest)
    TextView tvFriendQuest;
    @BindView(R.id.ll_friend_quest)
    LinearLayout llFriendQuest;
    @BindView(R.id.tv_friend_msg)
    TextView tvFriendMsg;
    @BindView(R.id.ll_friend_msg)
    LinearLayout llFriendMsg;
    @BindView(R.id.tv_friend_quest_red)
    TextView tvFriendQuestRed;
    @BindView(R.id.tv_friend_msg_red)
    TextView tvFriendMsgRed;


    private List<Fragment> list = new ArrayList<>();
    private TabFragmentPagerAdapter fragmentAdapter;
    private int unread_friend_request_count;
    private int unread_user_friend_count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_message);
        setTitle("消息中心");
        setRightTitle("全部已读");

    }

    @Override
    public void initView() {
        //注册
        EventBus.getDefault().register(this);
        setsetRightTitleColor(getResources().getColor(R.color.color_6D7278));
        setRightTitleListener(v -> {
            ApiHelper.getLoginService().readAllMsg()
                    .enqueue(new ApiCallback<List>() {
                        @Override
                        public void onSuccess(List model) {
                            // Posting "getNoReadNum" reaches this activity's own onEvent, which
                            // fetches the counts again so the badges clear after everything is
                            // marked read.
                            EventBus.getDefault().post(new EventBusModel("getNoReadNum"));
                            showToast("已全部设为已读");
                        }

                        @Override
                        public void onFailure(String msg) {
                            showToast(msg);
                        }
                    });
        });
    }

    @Override
    public void initData() {
        getNoReadNum();
        // The listener is attached before the adapter, so swiping keeps the header in step from
        // the first page change.
        viewpager.setOnPageChangeListener(new MyPagerChangeListener());
        // The order added sets the page indexes. 0 must stay FriendMessageFragment and 1
        // ServiceMessageFragment to match onViewClicked and onPageSelected.
        list.add(new FriendMessageFragment());
        list.add(new ServiceMessageFragment());

        fragmentAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(fragmentAdapter);
        // Page 0 starts selected, matching the header state set for case 0.
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_friend_quest, R.id.ll_friend_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_friend_quest:
                viewpager.setCurrentItem(0);
                tvLineFriendquest.setVisibility(View.VISIBLE);
                tvLineFriendmsg.setVisibility(View.GONE);
                tvFriendQuest.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvFriendMsg.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case R.id.ll_friend_msg:

                viewpager.setCurrentItem(1);
                tvLineFriendquest.setVisibility(View.GONE);
                tvLineFriendmsg.setVisibility(View.VISIBLE);
                tvFriendQuest.setTextColor(getResources().getColor(R.color.text_gray));
                tvFriendMsg.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;

        }
    }

    @Subscribe
    public void onEvent(EventBusModel event) {
        // Only "getNoReadNum" does anything here; other actions, such as "setNoRead" posted below,
        // are ignored by this screen.
        String action = event.getAction();
        switch (action) {
            case "getNoReadNum":
                getNoReadNum();
                break;
        }
    }

    private void getNoReadNum() {
        ApiHelper.getLoginService().getNoReadNum()
                .enqueue(new ApiCallback<NoReadMsgModel>() {
                    @Override
                    public void onSuccess(NoReadMsgModel model) {

                        // Updates the shared total first, then posts "setNoRead" so other
                        // subscribers read the new value.
                        Constants.noReadMsgNum = model.getUnread_count();
                        EventBus.getDefault().post(new EventBusModel("setNoRead"));
                        unread_friend_request_count = model.getUnread_friend_request_count();
                        unread_user_friend_count = model.getUnread_user_friend_count();

                        // A badge shows only when its count is above zero. Zero or a negative
                        // count hides it. The number is shown as plain text, e.g. 3 shows "3".
                        if (unread_friend_request_count > 0) {
                            tvFriendQuestRed.setText(unread_friend_request_count + "");
                            tvFriendQuestRed.setVisibility(View.VISIBLE);
                        } else {
                            tvFriendQuestRed.setVisibility(View.GONE);
                        }
                        if (unread_user_friend_count > 0) {
                            tvFriendMsgRed.setText(unread_user_friend_count + "");
                            tvFriendMsgRed.setVisibility(View.VISIBLE);
                        } else {
                            tvFriendMsgRed.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
    }

    //设置一个ViewPager的侦听事件，当左右滑动ViewPager时菜单栏选中状态跟随变化
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            switch (position) {

                case 0:
                    tvLineFriendquest.setVisibility(View.VISIBLE);
                    tvLineFriendmsg.setVisibility(View.GONE);
                    tvFriendQuest.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvFriendMsg.setTextColor(getResources().getColor(R.color.text_gray));

                    break;
                case 1:
                    tvLineFriendquest.setVisibility(View.GONE);
                    tvLineFriendmsg.setVisibility(View.VISIBLE);
                    tvFriendQuest.setTextColor(getResources().getColor(R.color.text_gray));
                    tvFriendMsg.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;


            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

    }
}
