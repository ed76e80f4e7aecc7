package com.example.weijian.fragement;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.weijian.BaseFragment;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.WjApplication;
import com.example.weijian.activity.AddFriendActivity;
import com.example.weijian.activity.MapActivity;
import com.example.weijian.activity.MessageActivity;
import com.example.weijian.adapter.MyCareListAdapter;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.FriendListModel;
import com.example.weijian.model.NoReadMsgModel;
import com.example.weijian.model.UserInfoModel;
import com.example.weijian.model.VersionModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.utils.AppDownloadManager;
import com.example.weijian.utils.AppUtils;
import com.example.weijian.utils.DateTimeUtil;
import com.example.weijian.utils.Sputil;
import com.example.weijian.view.MyListView;
import com.example.weijian.view.UpDateDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home tab. It loads the user, friend list and unread count, and it reports device info and
 * location once the permissions are granted.
 */
public class MyCareFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AMapLocationListener {
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    @BindView(R.id.ll_my)
    LinearLayout llMy;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.fl_msg)
    FrameLayout flMsg;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    /**
     * These are static, so they outlive this fragment. They are written only when a non-empty
     * friend list arrives, so an empty list leaves the previous friend in place.
     */
    public static String firstName = "";
    public static String firstPhone = "";
    private Unbinder unbinder;
    private MyListView listView;
    private ImageView img_user;
    private TextView tv_name, tv_time, tv_location, tv_addfriend;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyCareListAdapter adapter;
    private String geo = "";
    private String userAgent;
    private String mOAID;
    // 一秒后申请权限、开始定位并上报设备信息
    CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {

        // The interval equals the total, so only onFinish does any work.
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            request();
        }
    };

    private NotificationManager notificationManager = null;
    boolean isCreateChannel = false;
    /**
     * 渠道名称值
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    AppDownloadManager mDownloadManager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_care, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // This is paired with the unregister in onDestroyView. EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(MyCareFragment.this);
        if (isLogin()) {
            getUserInfo();
            getFriendList();
            getNoReadNum();
        } else {
            // The location text is filled in later by onLocationChanged while logged out.
            tv_name.setText("我自己");
            tv_time.setText(DateTimeUtil.getCurrentTime());
        }
        mDownloadManager = new AppDownloadManager(getActivity());
        checkVersion();
        countDownTimer.start();
        // These are read after the timer has started. request() still sees them because it runs a
        // full second later on the main thread.
        userAgent = System.getProperty("http.agent");
        mOAID = (String) Sputil.getInstance().getValue(Constants.mOAID, "");
        return view;

    }

    private void logDeviceInfo(String imei, String userAgent, String mOAID, String geo) {
        if (imei == null || imei.equals("null")) {
            imei = "";
        }
        ApiHelper.getLoginService().logDeviceInfo(Constants.ANDROID_ID, imei, Constants.packageid, userAgent, mOAID, geo).enqueue(new ApiCallback<List>() {
            @Override
            public void onSuccess(List model) {
                Log.i("onSuccess", "success");
            }

            @Override
            public void onFailure(String msg) {
                Log.i("onFailure", msg);
            }
        });
    }


    /**
     * Both permissions must already be granted to proceed. Otherwise both are requested under code
     * 1001. Below M they are granted at install.
     */
    private void request() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                initLocation();
                TelephonyManager TelephonyMgr = (TelephonyManager) WjApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = TelephonyMgr.getDeviceId();
                Log.d("imei", deviceId + "  " + Constants.ANDROID_ID);
                // Location arrives asynchronously, so this report goes out before any fix from
                // this client.
                logDeviceInfo(deviceId, userAgent, mOAID, geo);
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 1001); // 申请权限
            }
        } else {
            initLocation();
            TelephonyManager TelephonyMgr = (TelephonyManager) WjApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = TelephonyMgr.getDeviceId();
            Log.d("imei", deviceId + "  " + Constants.ANDROID_ID);
            logDeviceInfo(deviceId, userAgent, mOAID, geo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Only the first result, coarse location, is checked here. Phone state is checked
            // again below.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
                TelephonyManager TelephonyMgr = (TelephonyManager) WjApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // Location is already running at this point, so a phone-state denial only
                        // skips the device report.
                        return;
                    }
                }
                // Prefixing with "" turns a null id into "null", which logDeviceInfo maps back to
                // "".
                String deviceId = "" + TelephonyMgr.getDeviceId();
                Log.d("imei", deviceId + "  " + Constants.ANDROID_ID);
                logDeviceInfo(deviceId, userAgent, mOAID, geo);
            } else {
                showToast("授权被禁止");
            }
        }
    }

    /**
     * A new client is created on every call.
     */
    private void initLocation() {
        mlocationClient = new AMapLocationClient(getActivity());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(300000);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        // The options must be set before startLocation for them to apply.
        mlocationClient.setLocationOption(mLocationOption);

        //启动定位
        mlocationClient.startLocation();
        // On O and above, buildNotification fills notificationManager, so background location is
        // enabled only on the first call. Below O it stays null, so it is enabled on every call.
        if (notificationManager == null) {
            /*
             * 设置后台定位
             * */
            mlocationClient.enableBackgroundLocation(Constants.NotificationId, buildNotification());
        }
    }

    /**
     * Foreground notification shown while locating in the background.
     */
    private Notification buildNotification() {

        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android O及以上需要通过渠道创建通知栏
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The channel id is the package name, and isCreateChannel keeps it to one creation per
            // fragment instance.
            String channelId = getActivity().getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getActivity().getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getActivity().getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.myicon)
                .setContentTitle("位见")
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        // build() exists from Jelly Bean onward. Older releases only have getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        return notification;
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 means a successful fix. Any other value is only logged.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                double accuracy = amapLocation.getAccuracy();//获取精度信息

                String latitude = String.valueOf(amapLocation.getLatitude());//获取纬度
                String longitude = String.valueOf(amapLocation.getLongitude());//获取经度

                String address = amapLocation.getAddress();
                // While logged out, the address is shown locally. While logged in, it is uploaded
                // instead.
                if (isLogin() == false) {
                    tv_location.setText(address);
                }
                if (isLogin() == true) {
                    sendLocation(longitude, latitude, address);
                }

                Log.d("onLocationChanged", amapLocation.getAddress() + amapLocation.getLongitude() + amapLocation.getLatitude());
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    private void sendLocation(String longitude, String latitude, String address) {
        ApiHelper.getLoginService().sendLocation(longitude, latitude, address).enqueue(new ApiCallback<List>() {
            @Override
            public void onSuccess(List model) {
            }

            @Override
            public void onFailure(String msg) {
                // This fires on every failed upload, so it can repeat once per location interval.
                showToast(msg);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes what onCreateView set up, so a new view starts it all again.
        EventBus.getDefault().unregister(this);
        if (unbinder != null)
            unbinder.unbind();
        // Stops a pending request() from running after the view is gone.
        countDownTimer.cancel();
        if (mlocationClient != null) {
            mlocationClient.disableBackgroundLocation(true);
            mlocationClient.onDestroy();
        }
    }

    /**
     * These views are looked up by hand, not by ButterKnife, so unbind leaves these fields set.
     */
    private void initView(View view) {
        listView = view.findViewById(R.id.listview);
        img_user = view.findViewById(R.id.img_user);
        tv_name = view.findViewById(R.id.tv_name);
        tv_time = view.findViewById(R.id.tv_time);
        tv_location = view.findViewById(R.id.tv_location);
        tv_addfriend = view.findViewById(R.id.tv_addfriend);
        swipeRefreshLayout = view.findViewById(R.id.srl);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        tv_addfriend.setOnClickListener(v -> {
            if (isLogin()) {
                startActivity(new Intent(getActivity(), AddFriendActivity.class));
            } else {
                login();
            }
        });
    }

    /**
     * On success, the model is stored globally and setUserInfo is broadcast. On failure, the
     * refresh spinner stops here because getFriendList may not have finished.
     */
    private void getUserInfo() {
        ApiHelper.getLoginService().getUserInfo().enqueue(new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {
                setInfo(model);
                Constants.isVip = model.getIs_vip();
                Constants.userInfoModel = model;
                EventBus.getDefault().post(new EventBusModel("setUserInfo"));
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getFriendList() {
        ApiHelper.getLoginService().getFriendList().enqueue(new ApiCallback<List<FriendListModel>>() {
            @Override
            public void onSuccess(List<FriendListModel> model) {
                if (model != null && model.size() > 0) {
                    //列表中第一位好友的名字和手机号
                    firstName = model.get(0).getNickname();
                    firstPhone = model.get(0).getPhone();
                }
                // The list is shown and the adapter is replaced even when the model is null or
                // empty.
                listView.setVisibility(View.VISIBLE);
                adapter = new MyCareListAdapter(getActivity(), model);
                listView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                swipeRefreshLayout.setRefreshing(false);
                // Either session message clears the token and broadcasts exit, which this fragment
                // also receives in onEvent.
                if (msg.equals("未登录") || msg.equals("请重新登录")) {
                    Sputil.getInstance().putValue("token", "");
                    EventBus.getDefault().post(new EventBusModel("exit"));
                } else {
                    showToast(msg);
                }
            }
        });
    }

    private void getNoReadNum() {
        ApiHelper.getLoginService().getNoReadNum().enqueue(new ApiCallback<NoReadMsgModel>() {
            @Override
            public void onSuccess(NoReadMsgModel model) {
                Constants.noReadMsgNum = model.getUnread_count();
                EventBus.getDefault().post(new EventBusModel("setNoRead"));
                // A count of zero or less hides the badge.
                if (Constants.noReadMsgNum > 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(Constants.noReadMsgNum + "");
                } else {
                    tvMsg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void setInfo(UserInfoModel model) {
        // An avatar of one character or fewer keeps whatever image is already shown.
        if (model.getAvatar().length() > 1) {
            Glide.with(this).load(model.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.icon_circle_logo).into(img_user);
        }
        tv_name.setText(model.getNickname());
        tv_time.setText(model.getUpdate_time());
        tv_location.setText(model.getAddress());
    }

    /**
     * Actions not listed here, including the setUserInfo and setNoRead posts made by this class,
     * are ignored.
     */
    @Subscribe
    public void onEvent(EventBusModel eventBusModel) {
        switch (eventBusModel.getAction()) {
            case "getUserInfo":
                getUserInfo();
                break;
            case "getFriendList":
                getFriendList();
                break;
            case "getNoReadNum":
                getNoReadNum();
                break;
            case "exit":
                // Exit resets the header and hides the list. It leaves the unread badge as it is.
                Glide.with(MyCareFragment.this).load(R.mipmap.myicon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_user);
                tv_name.setText("我自己");
                listView.setVisibility(View.GONE);
                break;
            case "login":
                getUserInfo();
                getFriendList();

                Log.d("login", "111");
                //登录成功后，判断邀请人和被邀请人
                String phone = (String) Sputil.getInstance().getValue("OpenInstallPhone", "");
                Log.d("login", phone);
                // A stored inviter phone longer than one character accepts the invite and then
                // reloads the list. A failed accept is ignored.
                if (phone.length() > 1) {
                    ApiHelper.getLoginService().agreeinvite(phone).enqueue(new ApiCallback<List>() {
                        @Override
                        public void onSuccess(List model) {
                            getFriendList();
                        }

                        @Override
                        public void onFailure(String msg) {
                        }
                    });
                }
                break;
        }
    }

    @OnClick({R.id.ll_my, R.id.fl_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The map opens without login. Messages require it.
            case R.id.ll_my:
                startActivity(new Intent(getActivity(), MapActivity.class));
                break;
            case R.id.fl_msg:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                } else {
                    login();
                }
                break;
        }
    }

    /**
     * A pull refresh reloads the user and friends only, not the unread count.
     */
    @Override
    public void onRefresh() {
        getUserInfo();
        getFriendList();
    }

    private void checkVersion() {
        ApiHelper.getLoginService().checkVersion().enqueue(new ApiCallback<VersionModel>() {
            @Override
            public void onSuccess(VersionModel model) {
                // Both version names must parse as plain decimals. For example, 1.2 against 1.3
                // shows the update dialog.
                double localVname = Double.parseDouble(AppUtils.getAppVersionName());
                double newVname = Double.parseDouble(model.getVersion());
                if (localVname < newVname) {
                    UpDateDialog dialog = new UpDateDialog(getContext());
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                    dialog.getTv_cancel().setOnClickListener(view -> dialog.dismiss());
                    dialog.getTv_version().setText("V" + model.getVersion());
                    dialog.getTv_sure().setOnClickListener(view -> {
                        dialog.dismiss();
                        // The progress callback is left empty, so download progress is not shown
                        // here.
                        mDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
                            @Override
                            public void update(int currentByte, int totalByte) {
                            }
                        });
                        mDownloadManager.downloadApk(model.getApk_url(), "位见", "版本更新");
                    });
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

}
