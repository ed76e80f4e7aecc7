/*
 * Shows the user's profile tab. It renders the cached user model from Constants into bound views,
 * sends each tapped row to a login prompt, a VIP tip dialog or another screen, and shares a web
 * page through the WeChat SDK. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView, and the fragment listens on the EventBus between those two calls. A name edit
 * does not write to the views directly: it posts a "getUserInfo" request, and the views change
 * only when an "exit", "setUserInfo" or "setNoRead" action reaches onEvent. Login data, VIP status
 * and the unread count are all read from static fields of Constants.
 */
package com.example.weijian.fragement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.weijian.BaseFragment;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.WjApplication;
import com.example.weijian.activity.AddFriendActivity;
import com.example.weijian.activity.AddressTipActivity;
import com.example.weijian.activity.ConfigActivity;
import com.example.weijian.activity.FeedBackActivity;
import com.example.weijian.activity.FuntionIntroActivity;
import com.example.weijian.activity.MapActivity;
import com.example.weijian.activity.MessageActivity;
import com.example.weijian.activity.MyCouponActivity;
import com.example.weijian.activity.VipActivity;
import com.example.weijian.activity.WebViewActivity;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.UserInfoModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.network.ResponseData;
import com.example.weijian.utils.GlideEngine;
import com.example.weijian.utils.OkHttpCallBackWrap;
import com.example.weijian.view.ConfirmDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MyFragment extends BaseFragment {
    @BindView(R.id.img_my)
    ImageView imgMy;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_my_setting)
    TextView tvMySetting;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_my_nickname)
    TextView tvMyNickname;
    @BindView(R.id.img_config)
    ImageView imgConfig;
    @BindView(R.id.tv_getVip)
    TextView tvGetVip;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.ll_function_introduce)
    LinearLayout llFunctionIntroduce;
    @BindView(R.id.ll_user_feedback)
    LinearLayout llUserFeedback;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_editName)
    TextView tvEditName;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_travel)
    TextView tvTravel;
    @BindView(R.id.tv_vipTime)
    TextView tvVipTime;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Subscribes for the EventBus actions handled in onEvent. It is unregistered in
        // onDestroyView, with the views it updates.
        EventBus.getDefault().register(this);
        // When logged out, only the nickname text is set here, and the other views keep their
        // layout defaults.
        if (isLogin()) {
            setUserinfo(Constants.userInfoModel);
        } else {
            tvMyNickname.setText("请登录");
        }
        // The count goes through + "" because setText(int) would read an int as a string resource
        // id. For example, 3 unread shows the badge with "3", and 0 or a negative count hides it.
        if (Constants.noReadMsgNum > 0) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(Constants.noReadMsgNum + "");
        } else {
            tvMsg.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fragment's onEvent has no case for "getUserInfo", so the request is for other
        // subscribers. The render below uses whatever model is cached now, which can be older than
        // the reply that comes later.
        EventBus.getDefault().post(new EventBusModel("getUserInfo"));
        if (isLogin()) {
            setUserinfo(Constants.userInfoModel);
        } else {
            tvMyNickname.setText("请登录");
        }
    }

    /**
     * A null model leaves every view as it was. The phone goes to tvName, or "请登录" when empty, and
     * an empty nickname falls back to showing the phone in the nickname view.
     */
    private void setUserinfo(UserInfoModel userInfoModel) {
        if (userInfoModel != null) {
            if (!TextUtils.isEmpty(userInfoModel.getPhone()) && userInfoModel.getPhone() != null)
                tvName.setText(userInfoModel.getPhone());
            else tvName.setText("请登录");
            if (!TextUtils.isEmpty(userInfoModel.getNickname()) && userInfoModel.getNickname() != null)
                tvMyNickname.setText(userInfoModel.getNickname());
            else tvMyNickname.setText(userInfoModel.getPhone());

            // An empty avatar string skips the load, so the image view keeps its previous picture.
            // Otherwise the image is circle-cropped, and the bundled icon is shown if loading
            // fails.
            if (userInfoModel.getAvatar().length() > 0) {
                Glide.with(getActivity())
                        .load(userInfoModel.getAvatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .error(R.mipmap.icon_circle_logo)
                        .into(imgMy);
            }

            // Only an is_vip of 1 counts as unlocked and shows the coupon row. Any other value
            // takes the locked branch and hides it.
            if (userInfoModel.getIs_vip() == 1) {
                tvVip.setText("功能已解锁");
                // The deadline value is appended as it comes after the countdown prefix, with no
                // formatting.
                tvVipTime.setText("倒计时：" + userInfoModel.getVip_deadline());
                tvGetVip.setText("续费");
                llCoupon.setVisibility(View.VISIBLE);
            } else {
                tvVip.setText("功能未解锁");
                tvVipTime.setText("解锁使用更多功能");
                tvGetVip.setText("解锁功能");
                llCoupon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One handler serves every listed id. Most cases open their screen only when logged in and
     * otherwise call login(). The course, function intro, feedback and service rows open without a
     * login check, and R.id.tv_vip is bound but has no case, so tapping it does nothing.
     */
    @OnClick({R.id.tv_name, R.id.tv_coupon, R.id.tv_message, R.id.tv_travel, R.id.tv_share, R.id.img_my, R.id.tv_vip,
            R.id.tv_getVip, R.id.ll_coupon, R.id.ll_location, R.id.ll_tip, R.id.ll_user_feedback, R.id.ll_service,
            R.id.ll_course, R.id.ll_about, R.id.tv_editName, R.id.img_config, R.id.tv_my_setting, R.id.ll_share,
            R.id.ll_function_introduce, R.id.tv_my_nickname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // goToLogin prompts only when logged out, so for a logged-in user these three taps do
            // nothing.
            case R.id.img_my:
            case R.id.tv_my_nickname:
            case R.id.ll_coupon:
                goToLogin();
                break;
            case R.id.tv_name:
                if (!isLogin()) login();
                break;
            case R.id.tv_editName:
                if (!isLogin()) login();
                else showEditNameDialog();
                break;
            case R.id.tv_message:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                } else login();
                break;
            case R.id.ll_share:
                if (isLogin()) {
                    share();
                } else login();
                break;
            case R.id.tv_my_setting:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), ConfigActivity.class));
                } else login();
                break;
            case R.id.tv_coupon:
                if (isLogin()) {
                    // Only Constants.isVip equal to 1 opens the coupon list, and any other value
                    // shows the VIP tip dialog.
                    if (Constants.isVip == 1)
                        startActivity(new Intent(getActivity(), MyCouponActivity.class));
                    else showVipTipDialog(getActivity());
                } else login();
                break;
            case R.id.tv_travel:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), MapActivity.class));
                } else login();
                break;
            case R.id.ll_location:
                if (isLogin()) {
                    // Here the test runs the other way: only 0 shows the tip dialog, and any other
                    // value opens the screen. The ll_tip case uses the same test.
                    if (Constants.isVip == 0) {
                        showVipTipDialog(getActivity());
                    } else
                        startActivity(new Intent(getActivity(), AddFriendActivity.class));
                } else login();
                break;
            case R.id.tv_getVip:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                } else login();
                break;
            case R.id.ll_course:
                // The page title and address go to the web view screen as the "title" and "url"
                // extras. The service row below does the same.
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("title", "使用教程")
                        .putExtra("url", "https://host.example/tutorial.html"));
                break;
            case R.id.ll_function_introduce:
                startActivity(new Intent(getActivity(), FuntionIntroActivity.class));
                break;
            case R.id.ll_user_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.ll_service:
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("title", "在线客服")
                        .putExtra("url", "https://host.example/question.html"));
                break;
            case R.id.ll_tip:
                if (isLogin()) {
                    if (Constants.isVip == 0) {
                        showVipTipDialog(getActivity());
                    } else {
                        // The static firstPhone and firstName on MyCareFragment are read at tap
                        // time and passed on as they are.
                        startActivity(new Intent(getActivity(), AddressTipActivity.class)
                                .putExtra("phone", MyCareFragment.firstPhone)
                                .putExtra("name", MyCareFragment.firstName));
                    }
                } else login();
                break;
        }
    }

    /**
     * Builds a web-page share message with a fixed title, description and logo thumbnail, then
     * sends it to a chat through the shared API object held in WjApplication.wx_api.
     */
    private void share() {
        //创建微信多媒体对象，初始化一个网页多媒体对象，填入一个网页链接即可
        WXWebpageObject webpgePage = new WXWebpageObject();
        webpgePage.webpageUrl = "http://host.example/share.html";
        WXMediaMessage msgMedia = new WXMediaMessage(webpgePage);
        msgMedia.title = "定位用位见，守护看得见";
        msgMedia.description = "送你一个守护神！超好用！";
        // The thumbnail is decoded again from the bundled resource on every share.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo_angle);
        msgMedia.setThumbImage(bmp);

        SendMessageToWX.Req msgReq = new SendMessageToWX.Req();
        // An empty prefix makes the transaction tag just the current millisecond count.
        msgReq.transaction = buildTransaction("");
        msgReq.message = msgMedia;
        //设置发送到微信的聊天界面（WXSceneSession）还是朋友圈（WXSceneTimeline）
        msgReq.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口，发送数据到微信
        WjApplication.wx_api.sendReq(msgReq);
    }

    /**
     * A null prefix gives the time alone, and any other prefix is put in front of it. For example,
     * at 12345 ms "img" gives "img12345" and "" gives "12345".
     */
    private String buildTransaction(String from) {
        return (from == null) ? String.valueOf(System.currentTimeMillis()) : from + System.currentTimeMillis();
    }

    private void photoSelect() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage()) //全部：ofAll() 、图片：ofImage() 、视频：ofVideo() 、音频：ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List<String> paths = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            paths.add(result.get(i).getRealPath());
                        }
                        OkHttpCallBackWrap ok = new OkHttpCallBackWrap();
                        // Uploads under the form field "image". Both callbacks run on OkHttp's
                        // thread. Only a reply with code 0 counts as done and triggers a user info
                        // refresh.
                        ok.post(ApiHelper.getLoginService().editUserPic, "image", paths, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                showToast("上传失败");
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                // Refreshes the user data so the new avatar can be reloaded
                                // through the "setUserInfo" path. Reading the body also closes it.
                                try {
                                    if (new JSONObject(response.body().string()).getInt("code") == ResponseData.CODE_SUCCESS) {
                                        EventBus.getDefault().post(new EventBusModel("getUserInfo"));
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                showToast("上传失败");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Called only from the click handler. For a logged-in user this does nothing.
     */
    private void goToLogin() {
        if (!isLogin()) login();
    }

    /**
     * Opens a centered, content-sized name dialog. Cancel closes it. Confirm with empty text shows
     * a toast and keeps the dialog open, but the text is not trimmed, so a name of only spaces is
     * sent.
     */
    private void showEditNameDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getTvCancel().setOnClickListener(v -> dialog.cancel());
        dialog.getTvConfirm().setOnClickListener(v -> {
            if (dialog.getEdtName().getText().toString().isEmpty()) {
                showToast("请输入昵称");
            } else {
                // On success the dialog closes and user data is re-requested. On failure the
                // server message is shown and the dialog stays open, so the user can try again.
                ApiHelper.getLoginService().editName(dialog.getEdtName().getText().toString())
                        .enqueue(new ApiCallback<List<String>>() {
                            @Override
                            public void onSuccess(List<String> data) {
                                dialog.cancel();
                                EventBus.getDefault().post(new EventBusModel("getUserInfo"));
                            }

                            @Override
                            public void onFailure(String msg) {
                                showToast(msg);
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where the binding was never set. After unbind the view
        // fields can no longer be used, which is why event delivery is also stopped here.
        if (unbinder != null) unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * With EventBus's default posting thread mode, this runs on whichever thread posts the event.
     * Every case touches views, so these actions must be posted from the main thread. Actions not
     * listed here are ignored.
     */
    @Subscribe
    public void onEvent(EventBusModel eventBusModel) {
        switch (eventBusModel.getAction()) {
            // Resets the views to the logged-out look with the default avatar. Nothing in
            // Constants is changed.
            case "exit":
                Glide.with(this)
                        .load(R.mipmap.myicon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .error(R.mipmap.icon_circle_logo)
                        .into(imgMy);
                tvName.setText("点击登录");
                tvVip.setText("功能未解锁");
                tvVipTime.setText("解锁使用更多功能");
                tvGetVip.setText("解锁黑科技");
                llCoupon.setVisibility(View.GONE);
                tvMyNickname.setText("请登录");
                break;
            // Re-renders from the model currently cached in Constants, with the same null and
            // empty rules as setUserinfo.
            case "setUserInfo":
                setUserinfo(Constants.userInfoModel);
                break;
            case "setNoRead":
                // Uses the same badge rule as onCreateView: a positive count is shown, and zero or
                // less hides the badge.
                if (Constants.noReadMsgNum > 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(Constants.noReadMsgNum + "");
                } else {
                    tvMsg.setVisibility(View.GONE);
                }
                break;
        }
    }
}
