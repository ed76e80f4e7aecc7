/*
 * Binds VipModel plans to ListView rows. Each row shows the sale price, a struck-through original
 * price, the title, the description and a label built from the title. The row background depends
 * on whether the plan is chosen and on its title. Inflated rows are reused through a ViewHolder
 * kept in the row's tag. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged itself.
 */
package com.example.weijian.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.weijian.R;
import com.example.weijian.model.VipModel;

import java.util.List;

public class MyVipAdapter extends BaseAdapter {
    private List<VipModel> list;
    private Context context;

    public MyVipAdapter(List<VipModel> list, Context context) {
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
        // Every row reports id 0, so rows are told apart by list position, not by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available: the layout is inflated and its
        // child views are looked up once into the holder. A recycled row gets its holder back from
        // the tag. Every field below is set again on each bind, because a recycled row may still
        // show another plan.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_vip_list, parent, false);
            holder = new ViewHolder();
            holder.ll_vip = convertView.findViewById(R.id.ll_vip);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_oldPrice = convertView.findViewById(R.id.tv_oldPrice);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_dayPrice = convertView.findViewById(R.id.tv_dayPrice);
            holder.tv_open_lock = convertView.findViewById(R.id.tv_open_lock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_open_lock.setText("位见"+list.get(position).getTitle()+"购买");

        // Chosen plans get a highlighted background, and one exact title gets the sale variant.
        // Since equals is called on getTitle(), a chosen plan with a null title throws here.
        // Unchosen plans get the white background.
        if (list.get(position).getChoose()){
            if (list.get(position).getTitle().equals("半年卡")){
                holder.ll_vip.setBackgroundResource(R.mipmap.icon_vip_salebg);
            }else {
                holder.ll_vip.setBackgroundResource(R.mipmap.icon_vip_bg);
            }

        }else{
            holder.ll_vip.setBackgroundResource(R.mipmap.icon_vip_white_bg);
        }
        // An alpha of 140 out of 255 leaves the background about 55% opaque. It is set after the
        // background is picked, so it applies to the drawable now in use.
        holder.ll_vip.getBackground().setAlpha(140);

        holder.tv_price.setText(list.get(position).getPrice_onsale());
        holder.tv_oldPrice.setText(list.get(position).getPrice_o());
        // setFlags replaces the paint's flags with strike-through plus anti-alias, clearing any
        // others the TextView's paint had.
        holder.tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        holder.tv_type.setText(list.get(position).getTitle());
        holder.tv_dayPrice.setText(list.get(position).getDesc());

        return convertView;
    }


    /**
     * Caches a row's child views, so findViewById runs only when a row is inflated.
     */
    static class ViewHolder {
        LinearLayout ll_vip;
        TextView tv_price;
        TextView tv_oldPrice;
        TextView tv_type;
        TextView tv_dayPrice;
        TextView tv_open_lock;

    }
}
