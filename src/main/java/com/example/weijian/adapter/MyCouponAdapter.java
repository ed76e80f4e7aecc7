/*
 * Renders each CouponModel as a coupon row, recycling rows through a ViewHolder tag. The status
 * drives both label and color. Status 0 is usable and tinted colorPrimary; any other status is
 * greyed with text_gray.
 */
package com.example.weijian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.weijian.R;
import com.example.weijian.model.CouponModel;

import java.util.List;

/**
 * Coupon rows: amount off, title, last day of use and state (未使用 / 已使用 / 已过期).
 */
public class MyCouponAdapter extends BaseAdapter {
    private List<CouponModel> list;
    private Context context;

    public MyCouponAdapter(List<CouponModel> list, Context context) {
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
        // The id here is the coupon's own id rather than the position, so it stays with the coupon
        // if the list is reordered. hasStableIds keeps BaseAdapter's false, so the ListView does
        // not rely on it.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_coupon, parent, false);
            holder = new ViewHolder();
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_deadline = convertView.findViewById(R.id.tv_deadline);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponModel model = list.get(position);
        // The price is concatenated as the model returns it, with no formatting; for example, a
        // price of 5 gives ¥5.
        holder.tv_price.setText("¥" + model.getPrice());
        holder.tv_title.setText(model.getTitle());
        holder.tv_deadline.setText("有效期至 " + model.getDeadline());
        boolean usable = model.getStatus() == 0;
        // Any non-zero status other than 1 reads 已过期, so for example status 3 is shown as expired
        // too.
        holder.tv_status.setText(usable ? "未使用" : model.getStatus() == 1 ? "已使用" : "已过期");
        // Applied on every bind, so a reused row from a greyed coupon does not keep its grey when
        // it shows a usable one.
        int color = context.getResources().getColor(usable ? R.color.colorPrimary : R.color.text_gray);
        holder.tv_price.setTextColor(color);
        holder.tv_status.setTextColor(color);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_price;
        TextView tv_title;
        TextView tv_deadline;
        TextView tv_status;
    }
}
