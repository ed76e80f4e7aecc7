/*
 * Inflates the fragment_coupon3 layout and returns it without binding any views or loading data,
 * so the screen shows only what the layout declares.
 */
package com.example.weijian.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.weijian.BaseFragment;
import com.example.weijian.R;

public class Coupon3Fragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon3, container, false);
        return view;
    }
}
