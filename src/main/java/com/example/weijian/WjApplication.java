/*
 * Process-wide setup that runs at start. It stores the application context used by BaseActivity's
 * toasts, copies the device's ANDROID_ID into Constants, initialises the networking helpers and
 * registers the app with the WeChat SDK under Constants.WX_APP_ID.
 */
package com.example.weijian;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.example.weijian.network.ApiHelper;
import com.example.weijian.network.RetrofitManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WjApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * The instance PaySelectActivity uses to hand pay requests to WeChat.
     */
    public static IWXAPI wx_api;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Constants.ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RetrofitManager.INSTANCE.init();
        ApiHelper.init();
        //注册到微信
        wx_api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, false);
        wx_api.registerApp(Constants.WX_APP_ID);
    }
}
