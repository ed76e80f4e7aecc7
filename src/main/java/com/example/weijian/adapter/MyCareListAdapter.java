/*
 * Binds each FriendListModel to a care-list row and wires three actions per row. Row views are
 * recycled through a ViewHolder tag, but all listeners are set again on every bind, so a click
 * acts on the model now in that row. The config icon opens a bottom sheet that hands off to a
 * rename dialog or a delete confirmation. Both of those call the login service and, on success,
 * close and post an event. They never edit the list field, which stays as the caller passed it
 * until the caller refreshes it.
 */
package com.example.weijian.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.weijian.BaseActivity;
import com.example.weijian.R;
import com.example.weijian.activity.MapActivity;
import com.example.weijian.activity.PlaceRemindActivity;
import com.example.weijian.dialog.SureDialog;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.FriendListModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.view.ConfirmDialog;
import com.example.weijian.view.MyCareConfigDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Friend rows of the care tab: avatar, name, last address and time. Tapping a row opens the
 * friend's track; the config icon renames or deletes the friend; the reminder entry opens the
 * friend's place reminders. A rename or delete posts "getFriendList" so the list reloads.
 */
public class MyCareListAdapter extends BaseAdapter {
    private Context context;
    private List<FriendListModel> list;

    public MyCareListAdapter(Context context, List<FriendListModel> list) {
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
        // The position serves as the id, so ids are not tied to a friend and change if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated. Reused rows get their holder back
        // from the tag, which saves six findViewById calls per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mycare_list, parent, false);
            holder = new ViewHolder();
            holder.img_avatar = convertView.findViewById(R.id.img_avatar);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.img_config = convertView.findViewById(R.id.img_config);
            holder.tv_place = convertView.findViewById(R.id.tv_place);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendListModel model = list.get(position);
        // Computed once and reused by the row label, the config sheet title, the rename field's
        // initial text and the reminder extra. All four therefore show the same fallback: the
        // phone when the nickname is null or empty.
        String name = TextUtils.isEmpty(model.getNickname()) ? model.getPhone() : model.getNickname();
        // into() on a recycled ImageView replaces the request Glide last made for it, so a late
        // load cannot paint another friend's avatar here. A failed load shows the myicon drawable.
        Glide.with(context).load(model.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.mipmap.myicon).into(holder.img_avatar);
        holder.tv_name.setText(name);
        // An empty address shows a fixed placeholder text instead of a blank line. The time is
        // shown as the model's string, unformatted.
        holder.tv_address.setText(TextUtils.isEmpty(model.getAddress()) ? "暂无位置信息" : model.getAddress());
        holder.tv_time.setText(model.getUpdate_time());

        // Reassigned on every bind, replacing the listener of the row's previous occupant. The
        // lambda captures this position's model.
        convertView.setOnClickListener(v -> {
            // Both coordinates must be non-empty. If either is missing, a toast is shown and
            // MapActivity is not started. Otherwise lat and lng are passed on as the strings the
            // model holds, with the phone alongside.
            if (TextUtils.isEmpty(model.getLat()) || TextUtils.isEmpty(model.getLng())) {
                Toast.makeText(context, "该好友暂无位置信息", Toast.LENGTH_SHORT).show();
                return;
            }
            context.startActivity(new Intent(context, MapActivity.class)
                    .putExtra("lat", model.getLat())
                    .putExtra("lng", model.getLng())
                    .putExtra("phone", model.getPhone()));
        });
        holder.img_config.setOnClickListener(v -> showConfigDialog(model, name));
        // Passes the display name computed above, not the raw nickname, so the reminder screen
        // gets the phone when there is no nickname.
        holder.tv_place.setOnClickListener(v -> context.startActivity(new Intent(context, PlaceRemindActivity.class)
                .putExtra("phone", model.getPhone())
                .putExtra("name", name)));
        return convertView;
    }

    /**
     * The window is set up before show: bottom gravity, full width and content height turn the
     * dialog into a bottom sheet. Texts and click handlers are attached after show.
     */
    private void showConfigDialog(FriendListModel model, String name) {
        MyCareConfigDialog dialog = new MyCareConfigDialog(context);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.getTv_tip().setText(name);
        dialog.getTv_cancel().setOnClickListener(v -> dialog.dismiss());
        // Each option dismisses the sheet before opening its follow-up dialog, so only one dialog
        // is on screen at a time.
        dialog.getTv_edtName().setOnClickListener(v -> {
            dialog.dismiss();
            showRenameDialog(model, name);
        });
        dialog.getTv_delete().setOnClickListener(v -> {
            dialog.dismiss();
            showDeleteDialog(model);
        });
    }

    /**
     * Prefills the field with the current display name. That may be the phone when there is no
     * nickname, so confirming unchanged input sends the phone as the new name.
     */
    private void showRenameDialog(FriendListModel model, String name) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.show();
        dialog.getTvTitle().setText("修改备注名");
        dialog.getEdtName().setHint("请输入备注名");
        dialog.getEdtName().setText(name);
        dialog.getTvCancel().setOnClickListener(v -> dialog.dismiss());
        dialog.getTvConfirm().setOnClickListener(v -> {
            // Trimmed first, so input made only of spaces counts as empty and the dialog stays
            // open with a toast.
            String newName = dialog.getEdtName().getText().toString().trim();
            if (newName.isEmpty()) {
                Toast.makeText(context, "请输入备注名", Toast.LENGTH_SHORT).show();
                return;
            }
            // Keyed by the friend's phone. On success the dialog closes and the "getFriendList"
            // event triggers a reload elsewhere. On failure the dialog stays open with the
            // server's message, so the user can correct the name and confirm again.
            ApiHelper.getLoginService().editFriendName(model.getPhone(), newName)
                    .enqueue(new ApiCallback<List<String>>() {
                        @Override
                        public void onSuccess(List<String> data) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new EventBusModel("getFriendList"));
                        }

                        @Override
                        public void onFailure(String message) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    });
        });
        BaseActivity.sureDialogLoca(dialog);
    }

    private void showDeleteDialog(FriendListModel model) {
        SureDialog dialog = new SureDialog(context);
        dialog.show();
        dialog.getTv_title().setText("确定删除该好友吗？");
        dialog.getTv_content().setText("删除后将无法查看对方的位置");
        dialog.getTv_cancel().setOnClickListener(v -> dialog.dismiss());
        // Deletion is keyed by the phone and sent on the first tap of confirm. The row disappears
        // only when the reload triggered by the event replaces the list; a failure leaves the
        // dialog open with the message.
        dialog.getTv_confirm().setOnClickListener(v -> ApiHelper.getLoginService().deleteFriend(model.getPhone())
                .enqueue(new ApiCallback<List>() {
                    @Override
                    public void onSuccess(List data) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new EventBusModel("getFriendList"));
                    }

                    @Override
                    public void onFailure(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }));
        BaseActivity.sureDialogLoca(dialog);
    }

    /**
     * Holds the six views of one inflated row; it lives as that row's tag for as long as the row
     * is recycled.
     */
    static class ViewHolder {
        ImageView img_avatar;
        TextView tv_name;
        TextView tv_address;
        TextView tv_time;
        ImageView img_config;
        TextView tv_place;
    }
}
