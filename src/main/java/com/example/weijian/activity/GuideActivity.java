/*
 * Start screen with a single button that opens MainActivity and finishes itself, so Back from the
 * main screen does not return here; it loads no data.
 */
package com.example.weijian.activity;

import android.content.Intent;

import com.example.weijian.BaseActivity;
import com.example.weijian.MainActivity;
import com.example.weijian.R;

/**
 * 引导页，首次启动时显示，之后进入首页
 */
public class GuideActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_start).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }

    @Override
    public void initData() {

    }
}
