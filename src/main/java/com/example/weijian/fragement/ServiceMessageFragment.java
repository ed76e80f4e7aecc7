/*
 * Shows the system message list from the login service in a ListView, building a new
 * MessageAdapter on each successful fetch. It fetches once when the view is created and again on
 * each "getNoReadNum" event once a list view exists. The EventBus subscription runs from onCreate
 * to onDestroy, which is wider than the view's life.
 */
package com.example.weijian.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.weijian.BaseFragment;
import com.example.weijian.R;
import com.example.weijian.adapter.MessageAdapter;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.MessageModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * System message tab (agreed requests, place notices, emergency calls). It reloads when the unread
 * counts change, so "全部已读" clears its dots too.
 */
public class ServiceMessageFragment extends BaseFragment {
    private ListView lv_message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView, so events are received for the whole life
        // of the fragment, including before its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_message, container, false);
        lv_message = view.findViewById(R.id.lv_message);
        getData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        ApiHelper.getLoginService().getSystemMessageList()
                .enqueue(new ApiCallback<List<MessageModel>>() {
                    @Override
                    public void onSuccess(List<MessageModel> model) {
                        // lv_message is null only until onCreateView has run. getActivity guards
                        // against a reply arriving after the fragment is detached. The old adapter
                        // is replaced, not updated.
                        if (lv_message != null && getActivity() != null) {
                            lv_message.setAdapter(new MessageAdapter(model, getActivity()));
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure leaves whatever list is already shown and reports the message.
                        showToast(message);
                    }
                });
    }

    @Subscribe
    public void onEvent(EventBusModel model) {
        // Other actions are ignored. An event that arrives before the view exists is dropped,
        // which loses nothing because onCreateView fetches anyway.
        if ("getNoReadNum".equals(model.getAction()) && lv_message != null) {
            getData();
        }
    }
}
