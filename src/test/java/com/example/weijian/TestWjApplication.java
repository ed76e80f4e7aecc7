package com.example.weijian;

import android.provider.Settings;

/**
 * Robolectric creates this in place of WjApplication (its "Test" prefix rule): it gives the device
 * the ANDROID_ID a phone has, and makes sure the backend stand-in runs and the weijian.baseUrl
 * setting points at it before the app reads it.
 */
public class TestWjApplication extends WjApplication {
    @Override
    public void onCreate() {
        // Called before super.onCreate so the test server is running and its address known when
        // the app reads it.
        AppTest.server.url();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        super.onCreate();
    }
}
