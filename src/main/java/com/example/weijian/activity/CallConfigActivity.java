/*
 * Settings hub for incoming calls. It shows three rows, and a tap on any row opens its own
 * settings screen. The views and the click handler are attached by ButterKnife.bind, which runs
 * after the base class's onCreate.
 */
package com.example.weijian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;

public class CallConfigActivity extends BaseTitleActivity {


    @BindView(R.id.ll_people)
    LinearLayout llPeople;
    @BindView(R.id.ll_ring)
    LinearLayout llRing;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_call_config);
        setTitle("来电设置");
    }


    @Override
    public void initData() {

    }
    @Override
    public void initView() {
    }


    @OnClick({R.id.ll_people, R.id.ll_ring, R.id.ll_content})
    public void onViewClicked(View view) {
        // Each bound row id starts one screen with an explicit Intent. The binding wires only
        // these three ids, so the switch has no default case.
        switch (view.getId()) {
            case R.id.ll_people:
                startActivity(new Intent(this,CallPeopleActivity.class));
                break;
            case R.id.ll_ring:
                startActivity(new Intent(this,RingConfigActivity.class));
                break;
            case R.id.ll_content:
                startActivity(new Intent(this,CallContentActivity.class));
                break;
        }
    }
}
