/*
 * Lists a friend's place reminder messages, with the friend given by the phone extra, and lets the
 * user delete them one at a time. getData replaces the list from the server and refreshes the
 * inline adapter. delete removes one message on the server and then reloads the whole list rather
 * than editing it locally. onViewClicked opens AddressTipActivity for the same friend.
 */
package com.example.weijian.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;
import com.example.weijian.model.LocationChangeModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友的地点提醒消息（进入、离开提醒地点），extras phone、name
 */
public class PlaceRemindActivity extends BaseTitleActivity {
    /**
     * Bound by ButterKnife when setContentView runs in setRootView, so initView can already use
     * lvLocation.
     */
    @BindView(R.id.lv_location)
    ListView lvLocation;
    @BindView(R.id.ll_location_manage)
    LinearLayout llLocationManage;
    private String phone;
    /**
     * Shared by the adapter and getData; it is only replaced in getData's success callback, which
     * then notifies the adapter.
     */
    private final List<LocationChangeModel> list = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, but their child views are looked up again on each bind.
            if (view == null) {
                view = LayoutInflater.from(PlaceRemindActivity.this).inflate(R.layout.adapter_place_remind, viewGroup, false);
            }
            LocationChangeModel model = list.get(i);
            ((TextView) view.findViewById(R.id.tv_content)).setText(model.getContent());
            ((TextView) view.findViewById(R.id.tv_time)).setText(model.getCreate_time());
            // The listener is replaced on every bind, so a recycled row deletes the message it
            // currently shows.
            view.findViewById(R.id.tv_delete).setOnClickListener(v -> delete(model.getId()));
            return view;
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_place_remind);
        setTitle("地点提醒消息");
    }

    @Override
    public void initView() {
        lvLocation.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Read before getData, which sends this phone to the server.
        phone = getIntent().getStringExtra("phone");
        getData();
    }

    private void getData() {
        ApiHelper.getLoginService().getFriendAddressList(phone).enqueue(new ApiCallback<List<LocationChangeModel>>() {
            @Override
            public void onSuccess(List<LocationChangeModel> model) {
                // A null body leaves an empty list instead of failing.
                list.clear();
                if (model != null) list.addAll(model);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void delete(int id) {
        ApiHelper.getLoginService().delPlaceMsg(id).enqueue(new ApiCallback<List>() {
            @Override
            public void onSuccess(List model) {
                showToast("删除成功");
                // Reloads from the server so the list matches what remains there.
                getData();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    public void onViewClicked(View view) {
        // Passes this screen's phone and name extras on unchanged; the name is read only here.
        startActivity(new Intent(this, AddressTipActivity.class)
                .putExtra("phone", phone)
                .putExtra("name", getIntent().getStringExtra("name")));
    }
}
