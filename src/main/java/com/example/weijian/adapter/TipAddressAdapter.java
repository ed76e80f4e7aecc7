/*
 * Lists saved places as rows showing a name, an address and a switch derived from the place's
 * status. Tapping a row opens AddAddressActivity with the place's name, address, id, coordinates
 * and friend phone as extras, plus isChange set to true. Inflated rows are reused through a
 * ViewHolder stored in the row's tag. The list is held by reference, not copied.
 */
package com.example.weijian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.example.weijian.R;
import com.example.weijian.activity.AddAddressActivity;
import com.example.weijian.model.TipAddressModel;

import java.util.List;

public class TipAddressAdapter extends BaseAdapter {
    private Context context;
    private List<TipAddressModel> list;

    public TipAddressAdapter(Context context, List<TipAddressModel> list) {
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
        // Inflation and view lookup happen only when no recycled row is passed in. A recycled
        // row's holder comes back from its tag, and all fields are rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tip_address, parent, false);
            holder = new ViewHolder();
            holder.ll_address = convertView.findViewById(R.id.ll_address);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.sw_open = convertView.findViewById(R.id.sw_open);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getPlace());
        holder.tv_address.setText(list.get(position).getAddress());

        // A status of -1 shows the switch off; any other value, for example 0 or 1, shows it on.
        if (list.get(position).getStatus() == -1){
            holder.sw_open.setChecked(false);
        }else {
            holder.sw_open.setChecked(true);
        }
        // Setting a listener on every bind replaces the one attached when this recycled view
        // showed another row.
        holder.sw_open.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });

        // The lambda captures this call's position and reads the list only when the row is tapped.
        // The constructor's context should be an Activity, because startActivity is called on it
        // without FLAG_ACTIVITY_NEW_TASK.
        holder.ll_address.setOnClickListener((view)->{
            context.startActivity(new Intent(context, AddAddressActivity.class)
                    .putExtra("name", list.get(position).getPlace())
                    .putExtra("address", list.get(position).getAddress())
                    .putExtra("id", list.get(position).getId())
                    .putExtra("lat", list.get(position).getLat())
                    .putExtra("lng", list.get(position).getLng())
                    .putExtra("isChange",true)
                    .putExtra("phone",list.get(position).getFriend_phone()));
        });

        return convertView;
    }


    /**
     * Caches a row's child views, so lookups run once per inflated row.
     */
    static class ViewHolder {
        TextView tv_name;
        TextView tv_address;
        Switch sw_open;
        LinearLayout ll_address;

    }
}
