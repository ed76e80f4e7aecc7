/*
 * Shows a static function-introduction screen with a title; the back image finishes the activity
 * through a click bound in FuntionIntroActivity_ViewBinding.
 */
package com.example.weijian.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;

public class FuntionIntroActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_funtion_introd);
    }

    @Override
    public void initView() {
        setTitle("功能介绍");
    }

    @Override
    public void initData() {
    }

    /**
     * Only the back image is bound, with no view argument, because it has a single action.
     */
    @OnClick(R.id.img_back)
    public void onViewClick() {
        finish();
    }

}
