/*
 * Shows the message list in a ListView. It fetches the list when the view is created, and again
 * when an EventBus event with the action "getFriendList" or "getMessageList" arrives. Each fetch
 * is asynchronous. A successful fetch sets a new MessageAdapter over the returned list, and a
 * failure shows a toast.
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

public class FriendMessageFragment extends BaseFragment {
    private ListView lv_message;
    private MessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_message, container, false);
        // Registered with the view; onDestroyView unregisters, so a new view registers again.
        EventBus.getDefault().register(this);
        lv_message = view.findViewById(R.id.lv_message);
        getData();
        lv_message.setOnItemClickListener((parent, v, position, id) -> {
            ((MessageModel) parent.getAdapter().getItem(position)).getId();
        });
        return view;
    }

    private void getData() {
        ApiHelper.getLoginService().getMessageList()
                .enqueue(new ApiCallback<List<MessageModel>>() {
                    @Override
                    public void onSuccess(List<MessageModel> model) {

                        // setAdapter with a new adapter replaces the old rows entirely and returns
                        // the ListView to the top.
                        adapter = new MessageAdapter(model, getActivity());
                        lv_message.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering pairs with the registration in onCreateView. Without it the bus would keep
        // the fragment and call onEvent after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both actions start the same reload, and an event with any other action is ignored.
     * getAction() must not be null, since equals is called on it.
     */
    @Subscribe
    public void onEvent(EventBusModel model) {
        if (model.getAction().equals("getFriendList")) {
            getData();
        }

        if (model.getAction().equals("getMessageList")) {
            getData();
        }
    }

}
