/*
 * Backs the message list with a caller-owned list of MessageModel and calls the server for two row
 * actions, agreeing and marking read. getView sets each row from its model's fields. agree and
 * read call the API, then update the same model objects in place, redraw the list and post
 * EventBus events named after the data to reload. Because the models are shared with the caller,
 * their changes show on the next redraw.
 */
package com.example.weijian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.weijian.R;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.MessageModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Message rows: title, text, time and a red dot while unread. A friend request (type 1) has an
 * agree button until it is agreed. Tapping an unread row marks it read.
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * Only messages of this type get the agree button.
     */
    private static final int TYPE_FRIEND_REQUEST = 1;
    private List<MessageModel> list;
    private Context context;

    public MessageAdapter(List<MessageModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the message's server id rather than its position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message, parent, false);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_dot = convertView.findViewById(R.id.tv_dot);
            holder.tv_agree = convertView.findViewById(R.id.tv_agree);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageModel model = list.get(position);
        // The title must be non-null; an empty title falls back to the sender's nickname.
        holder.tv_title.setText(model.getTitle().isEmpty() ? model.getNickname() : model.getTitle());
        holder.tv_content.setText(model.getContent());
        holder.tv_time.setText(model.getCreate_time());
        // Any is_read value other than 0 hides the dot.
        holder.tv_dot.setVisibility(model.getIs_read() == 0 ? View.VISIBLE : View.GONE);

        // Example: a request with is_confirm 0 shows an enabled "同意" on the primary colour. Once
        // agree succeeds, is_confirm becomes 1 and the redraw shows a disabled "已同意" on grey.
        if (model.getType() == TYPE_FRIEND_REQUEST) {
            boolean agreed = model.getIs_confirm() == 1;
            holder.tv_agree.setVisibility(View.VISIBLE);
            holder.tv_agree.setEnabled(!agreed);
            holder.tv_agree.setText(agreed ? "已同意" : "同意");
            holder.tv_agree.setBackgroundResource(agreed ? R.color.text_gray : R.color.colorPrimary);
            holder.tv_agree.setOnClickListener(v -> agree(v, model));
        } else {
            // Hidden and detached because a recycled view may still carry the button state of an
            // earlier request row.
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_agree.setOnClickListener(null);
        }
        // Reassigned on every bind so the click acts on this row's model; tapping a row already
        // read does nothing.
        convertView.setOnClickListener(v -> {
            if (model.getIs_read() == 0) {
                read(v, model);
            }
        });
        return convertView;
    }

    private void agree(View v, MessageModel model) {
        // Sends the sender's phone, the message id and two fixed "1" values.
        ApiHelper.getLoginService().agreeFriend(model.getPhone(), model.getId(), "1", "1")
                .enqueue(new ApiCallback<List>() {
                    @Override
                    public void onSuccess(List data) {
                        // Agreeing also counts as reading, so both flags are set locally without
                        // refetching, and both "getFriendList" and "getNoReadNum" events follow.
                        model.setIs_confirm(1);
                        model.setIs_read(1);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new EventBusModel("getFriendList"));
                        EventBus.getDefault().post(new EventBusModel("getNoReadNum"));
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure only the server message is shown; the model is left
                        // unchanged, so the button stays active.
                        Toast.makeText(v.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void read(View v, MessageModel model) {
        ApiHelper.getLoginService().messageRead(model.getId())
                .enqueue(new ApiCallback<List>() {
                    @Override
                    public void onSuccess(List data) {
                        // Only is_read changes here; the dot disappears on redraw, and a
                        // "getNoReadNum" event is posted.
                        model.setIs_read(1);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new EventBusModel("getNoReadNum"));
                    }

                    @Override
                    public void onFailure(String message) {
                        Toast.makeText(v.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        TextView tv_dot;
        TextView tv_agree;
    }
}
