/*
 * Feeds a ListView with one row per FriendListModel from the list handed in. Each row inflates
 * adapter_mycare_choose only when no recycled row is offered, and its two TextViews are cached in
 * a ViewHolder stored as the row's tag. The list is kept by reference, so the caller's later
 * changes show after notifyDataSetChanged.
 */
package com.example.weijian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.weijian.R;
import com.example.weijian.model.FriendListModel;

import java.util.List;

/**
 * Friend rows of the choose dialog: name (the phone number when there is none) and phone number.
 */
public class MyCareChooseAdapter extends BaseAdapter {
    /**
     * Not copied, and read live by getCount and getView, so its size must not change without a
     * notifyDataSetChanged call.
     */
    private List<FriendListModel> list;
    private Context context;

    public MyCareChooseAdapter(List<FriendListModel> list, Context context) {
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
        // The position doubles as the id, so an id follows the slot, not the friend, when the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse. attachToRoot is false because the
        // ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mycare_choose, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_phone = convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendListModel model = list.get(position);
        // A null or empty nickname falls back to the phone, so a friend with no nickname shows the
        // same phone on both lines.
        holder.tv_name.setText(TextUtils.isEmpty(model.getNickname()) ? model.getPhone() : model.getNickname());
        holder.tv_phone.setText(model.getPhone());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
    }
}
