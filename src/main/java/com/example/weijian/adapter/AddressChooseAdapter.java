/*
 * ListView adapter over AMap PoiItem search results. It keeps the caller's list by reference, so
 * the caller can change that list and call notifyDataSetChanged to refresh the rows.
 */
package com.example.weijian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.example.weijian.R;

import java.util.List;

/**
 * Search results of the address picker: each row shows a place's name and its address.
 */
public class AddressChooseAdapter extends BaseAdapter {
    private List<PoiItem> list;
    private Context context;

    public AddressChooseAdapter(List<PoiItem> list, Context context) {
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
        // Row ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_address_choose, parent, false);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiItem item = list.get(position);
        holder.tv_title.setText(item.getTitle());
        // The POI's snippet is shown as the address line.
        holder.tv_address.setText(item.getSnippet());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_address;
    }
}
