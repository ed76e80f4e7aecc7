/*
 * Lists emergency contacts. Each row has a 1-based title, the contact's phone highlighted after a
 * prefix string from resources, and the device's own number read from Sputil storage. The delete
 * icon opens a SureDialog, and confirming sends deleteWarningFriend with that contact's phone. On
 * success the dialog closes and an EventBus event "getWarningFriendList" is posted, so that a
 * subscriber can reload the list. The adapter never edits its own list. On failure the server
 * message appears as a toast and the dialog stays open.
 */
package com.example.weijian.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.dialog.SureDialog;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.WarningFriendModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.utils.Sputil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WarningFriendListAdapter extends BaseAdapter {
    Context context;
    private List<WarningFriendModel> list;

    public WarningFriendListAdapter(Context context, List<WarningFriendModel> list) {
        this.context = context;
        this.list = list;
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
        // Every row reports id 0; rows are identified by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views looked up only when convertView is null. Otherwise the
        // holder is taken from the tag, and every field is rebound because the row may have shown
        // another contact.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_warning_friendlist, parent, false);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_phone = convertView.findViewById(R.id.tv_phone);
            holder.img_icon = convertView.findViewById(R.id.img_icon);
            holder.img_delete = convertView.findViewById(R.id.img_delete);
            holder.tv_mine_num = convertView.findViewById(R.id.tv_mine_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The span covers the first occurrence of the number in the combined string. For a
        // 5-character prefix and an 11-digit number, start is 5 and end is 16. getPhone() must not
        // be null, or indexOf and length throw.
        String number = list.get(position).getPhone();
        String string = context.getResources().getString(R.string.emergency_contact) + number;
        int start = string.indexOf(number);
        int end = start + number.length();
        SpannableString spannableString = new SpannableString(string);

        // Only the number's characters get the primary color; the prefix keeps the TextView's own
        // color.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.tv_phone.setText(spannableString);

        // Read on each bind, with an empty-string default, so every row shows the stored value
        // current at bind time. The same number appears in every row.
        String mine_num = Sputil.getInstance().getValue(Constants.MinePhoneNum, "").toString();

        holder.tv_mine_num.setText("本机号码:" + mine_num);


        // Numbering follows position: position 0 shows 1, position 2 shows 3.
        holder.tv_title.setText("紧急联系人" + (position + 1));
        holder.img_delete.setOnClickListener((view) -> {
            // A new dialog is built on each tap. It is centred and wrapped to its content before
            // show(), and its texts and listeners are filled in afterwards.
            SureDialog dialog = new SureDialog(context);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();

            dialog.getTv_title().setText("确认移除该紧急联系人？");
            dialog.getTv_content().setText("移除后将无法发送紧急求助消息");
            dialog.getTv_cancel().setOnClickListener((cancel) -> {
                dialog.dismiss();
            });

            // The contact to delete is looked up by the captured position when Confirm is tapped,
            // and the request is keyed by phone. Success dismisses the dialog before posting the
            // reload event.
            dialog.getTv_confirm().setOnClickListener((confirm) -> {
                ApiHelper.getLoginService()
                        .deleteWarningFriend(list.get(position).getPhone())
                        .enqueue(new ApiCallback<List>() {
                            @Override
                            public void onSuccess(List model) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new EventBusModel("getWarningFriendList"));
                            }

                            @Override
                            public void onFailure(String message) {
                                // The dialog is left open on failure, so the user can confirm
                                // again or cancel.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        });
            });
        });

        return convertView;
    }


    /**
     * Caches the row's child views, so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_phone;
        ImageView img_icon;
        ImageView img_delete;
        TextView tv_mine_num;

    }
}
