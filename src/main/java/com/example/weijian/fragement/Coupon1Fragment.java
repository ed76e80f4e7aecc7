/*
 * Shows the user's coupons in a ListView. When the view is created, it requests the coupon list
 * asynchronously. On success it sets a new MyCouponAdapter over the returned list on the ListView.
 * On failure it shows the message with BaseFragment's showToast.
 */
package com.example.weijian.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.weijian.BaseFragment;
import com.example.weijian.R;
import com.example.weijian.adapter.MyCouponAdapter;
import com.example.weijian.model.CouponModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;

import java.util.List;

public class Coupon1Fragment extends BaseFragment {
    private ListView listview;
    private MyCouponAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon1, container, false);
        listview = view.findViewById(R.id.listview);
        // The request starts only after listview is assigned, because the success callback sets
        // the adapter on it.
        getData();
        return view;
    }

    private void getData() {
        ApiHelper.getLoginService()
                .getCoupon()
                .enqueue(new ApiCallback<List<CouponModel>>() {
                    @Override
                    public void onSuccess(List<CouponModel> model) {
                        // Each successful response builds a fresh adapter, so a repeated fetch
                        // replaces the shown list instead of appending to it.
                        adapter = new MyCouponAdapter(model, getActivity());
                        listview.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }
                });
    }
}
