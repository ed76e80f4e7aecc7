/*
 * Settings screen that shows the avatar, nickname and phone number from the shared
 * Constants.userInfoModel and offers rows for the agreement, privacy policy, app permissions,
 * feedback, account deletion, contact and logout. While it is registered with EventBus (from
 * onCreate until onDestroy), "setUserInfo" refills the fields from the shared model and "exit"
 * resets the avatar to the bundled icon. Nickname edits return through onActivityResult under
 * request code 8888. A new avatar is picked with PictureSelector, uploaded in a multipart post,
 * and on success the screen posts "getUserInfo". Logout clears the stored token and posts "exit",
 * which this screen also receives.
 */
package com.example.weijian.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.weijian.BaseTitleActivity;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.dialog.SureDialog;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.UserInfoModel;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.network.ResponseData;
import com.example.weijian.utils.GlideEngine;
import com.example.weijian.utils.OkHttpCallBackWrap;
import com.example.weijian.utils.Sputil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ConfigActivity extends BaseTitleActivity {

    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.ll_permission)
    LinearLayout llPermission;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.rl_set_head)
    RelativeLayout rlSetHead;
    @BindView(R.id.iv_set_head)
    ImageView ivSetHead;
    @BindView(R.id.tv_set_nickname)
    TextView tvSetNickname;
    @BindView(R.id.tv_set_phonenum)
    TextView tvSetPhonenum;
    @BindView(R.id.ll_set_nickname)
    LinearLayout llSetNickname;
    @BindView(R.id.ll_set_phonenum)
    LinearLayout llSetPhonenum;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    @BindView(R.id.ll_destroy)
    LinearLayout llDestroy;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields before anything reads them.
        ButterKnife.bind(this);
        // Registered here so user info and exit events reach this screen; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_config);
    }

    @Override
    public void initView() {
        setTitle("设置");
        // The logout button is shown only to a logged-in user.
        if (isLogin()) {
            tvExit.setVisibility(View.VISIBLE);
        } else {
            tvExit.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Reads the shared static model. setUserinfo needs it to be non-null and to carry a
        // non-null avatar string.
        setUserinfo(Constants.userInfoModel);
    }

    private void showSureDialog() {
        SureDialog dialog = new SureDialog(this);
        Window window = dialog.getWindow();
        // Centres the dialog and sizes it to its content before it is shown.
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.getTv_title().setText("确定要退出吗？");
        dialog.getTv_content().setText("退出后将无法使用各项功能");
        dialog.getTv_cancel().setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.getTv_confirm().setOnClickListener(view -> {
            dialog.dismiss();
            // The token is overwritten with an empty string rather than removed. The "exit" post
            // that follows is delivered synchronously to subscribers on the default posting mode,
            // so this screen resets its avatar before finishing.
            Sputil.getInstance().putValue("token", "");
            EventBus.getDefault().post(new EventBusModel("exit"));
            finish();
        });
        sureDialogLoca(dialog);
    }

    @OnClick({R.id.ll_feedback, R.id.ll_contentus, R.id.ll_agreement, R.id.ll_permission, R.id.ll_privacy, R.id.tv_exit, R.id.rl_set_head, R.id.ll_set_nickname, R.id.ll_set_phonenum, R.id.ll_destroy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_contentus:
                startActivity(new Intent(ConfigActivity.this, ContactUsActivity.class));
                break;
            case R.id.ll_feedback:
                // Feedback, and account deletion below, require a login; otherwise login() is
                // called instead.
                if (isLogin()) {
                    startActivity(new Intent(ConfigActivity.this, FeedBackActivity.class));
                } else {
                    login();
                }
                break;
            case R.id.ll_privacy:  //隐私政策
                startActivity(new Intent(ConfigActivity.this, WebViewActivity.class).putExtra("title", "隐私政策").putExtra("url", "https://app.example/deal/policy.html"));
                break;
            case R.id.ll_destroy:
                if (isLogin()) {
                    startActivity(new Intent(ConfigActivity.this, DeleteAccountActivity.class));
                } else {
                    login();
                }
                break;
            case R.id.ll_permission:
                // Opens the system details page for this app's own package; NEW_TASK starts it as
                // a separate task.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
            case R.id.ll_agreement:
                startActivity(new Intent(ConfigActivity.this, WebViewActivity.class).putExtra("title", "用户协议").putExtra("url", "https://app.example/deal/deal.html"));
                break;
            case R.id.tv_exit:
                showSureDialog();
                break;
            case R.id.rl_set_head:  //设置头像
                photoSelect();
                break;
            case R.id.ll_set_nickname:  //设置昵称
                // The current nickname is passed along to prefill the editor, and 8888 is the
                // request code that onActivityResult matches.
                startActivityForResult(new Intent(ConfigActivity.this, ChangeNickNameActivity.class).putExtra(Constants.nickName, tvSetNickname.getText().toString()), 8888);
                break;
            case R.id.ll_set_phonenum: //设置手机号
                // Started without a result, so the phone number shown here is not updated from
                // this screen's return.
                startActivity(new Intent(ConfigActivity.this, ChangePhoneNumActivity.class).putExtra(Constants.userPhoneNum, tvSetPhonenum.getText().toString()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any return under request 8888 that carries data sets the
        // nickname. A missing extra gives null, which the TextView shows as empty text.
        if (requestCode == 8888 && data != null) {
            tvSetNickname.setText(data.getStringExtra(Constants.nickName));
        }
    }

    //选择头像
    private void photoSelect() {
        // maxSelectNum(1) limits the pick to one image, so result normally holds a single entry.
        PictureSelector.create(getActivity()).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Collects the on-disk paths of the picked files; one pick yields a
                        // one-element list sent under the part name "image".
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            images.add(result.get(i).getRealPath());
                        }
                        new OkHttpCallBackWrap().post(ApiHelper.getLoginService().editUserPic, "image", images, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                showToast("上传失败");
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                // Only a reply with code 0 stored the avatar and refreshes the user
                                // info. Reading the body also closes it.
                                try {
                                    // The JSON code is compared with ResponseData.CODE_SUCCESS; a
                                    // body that fails to parse ends up in the catch.
                                    if (new JSONObject(response.body().string()).getInt("code") == ResponseData.CODE_SUCCESS) {
                                        EventBus.getDefault().post(new EventBusModel("getUserInfo"));
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Reached on any non-success code or on a parse error, so both
                                // show the same upload-failure toast.
                                showToast("上传失败");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Subscribe
    public void onEvent(EventBusModel eventBusModel) {
        String action = eventBusModel.getAction();
        switch (action) {
            case "setUserInfo":
                setUserinfo(Constants.userInfoModel);
                break;
            case "exit":  //退出
                // Resets the avatar to the bundled icon, circle-cropped like a loaded avatar.
                Glide.with(ConfigActivity.this)
                        .load(R.mipmap.myicon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivSetHead);
                break;
        }
    }

    private void setUserinfo(UserInfoModel model) {
        tvSetNickname.setText(model.getNickname());
        tvSetPhonenum.setText(model.getPhone());
        // An empty avatar string leaves whatever image is already shown; only a non-empty value
        // triggers a Glide load.
        if (model.getAvatar().length() > 0) {
            Glide.with(getActivity())
                    .load(model.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivSetHead);
        }
    }
}
