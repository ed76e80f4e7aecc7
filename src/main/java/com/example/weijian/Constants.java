package com.example.weijian;

import com.example.weijian.model.UserInfoModel;

/**
 * Keys and shared state used across the screens.
 */
public class Constants {
    /**
     * The app's own host. A setting (the system property weijian.baseUrl) points the app at
     * another server.
     */
    private static final String BASE_URL = "https://weijian.vipdaishu.com";

    /**
     * Filled in WjApplication.onCreate and stays empty until then.
     */
    public static String ANDROID_ID = "";
    public static String packageid = "com.example.weijian";
    public static final int NotificationId = 2001;
    //微信开放平台的应用id
    public static final String WX_APP_ID = "wx_weijian";

    //Sputil keys
    public static final String MinePhoneNum = "MinePhoneNum";
    public static final String mOAID = "mOAID";
    public static final String isRing = "isRing";
    public static final String isShock = "isShock";
    public static final String RingSelect = "RingSelect";
    public static final String callPeopleName = "callPeopleName";
    public static final String CallContentSelect = "CallContentSelect";

    //Intent extras
    public static final String nickName = "nickName";
    public static final String userPhoneNum = "userPhoneNum";

    //当前用户
    public static UserInfoModel userInfoModel = new UserInfoModel();
    /**
     * Mutable process-wide state, kept only in memory, so it is lost when the process restarts.
     */
    public static int isVip = 0;
    public static int noReadMsgNum = 0;

    public static String getBaseUrl() {
        // Falls back to BASE_URL when the property is unset in this process.
        return System.getProperty("weijian.baseUrl", BASE_URL);
    }
}
