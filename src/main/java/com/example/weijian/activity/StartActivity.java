/*
 * Splash screen shown for two seconds before the app moves on. initView posts a delayed message to
 * a handler. When the message arrives, the activity opens the guide on the first launch and the
 * main screen otherwise, then finishes. The first-launch flag lives in Sputil preferences and is
 * cleared the first time it is read.
 */
package com.example.weijian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.example.weijian.BaseActivity;
import com.example.weijian.MainActivity;
import com.example.weijian.R;
import com.example.weijian.utils.Sputil;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity {


    /**
     * Preference key for the first-launch flag; a missing value counts as a first launch.
     */
    private static final String SHARE_IS_FIRST = "isFirst";
    private static final int HANDLER_SPLASH = 1001;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_SPLASH) {
                // isFirst() also writes the flag, so it must be called only once per launch
                // decision.
                if (isFirst()) {
                    startActivity(new Intent(StartActivity.this, GuideActivity.class));
                } else {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                }
                finish();
            }
            // Returning false lets the Handler fall back to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    private CountDownTimer timer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            startActivity(new Intent(StartActivity.this, GuideActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the splash delay opens no further screen.
        handler.removeMessages(HANDLER_SPLASH);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_start);
    }

    @Override
    public void initView() {
        // The 2000 ms delay means the next screen opens about two seconds after the views are set
        // up.
        handler.sendEmptyMessageDelayed(HANDLER_SPLASH,2000);
    }

    @Override
    public void initData() {

    }

    private boolean isFirst() {
        // Example: the first launch reads the default true, stores false and returns true; every
        // later launch reads false.
        boolean isFirst = (boolean) Sputil.getInstance().getValue(SHARE_IS_FIRST, true);
        if (isFirst) {
            Sputil.getInstance().putValue(SHARE_IS_FIRST, false);
            return true;
        } else {
            return false;
        }
    }


}
