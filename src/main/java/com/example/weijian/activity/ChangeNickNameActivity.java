/*
 * Nickname edit screen that pre-fills the current nickname passed in the starting Intent and opens
 * the keyboard after a short delay. On confirm it sends any non-empty name to the server. On
 * success it returns the new name to the caller with result code 8888 and closes.
 */
package com.example.weijian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.utils.AppUtils;

import java.util.List;

/**
 * 修改昵称
 */
public class ChangeNickNameActivity extends BaseTitleActivity {


    @BindView(R.id.tv_changenickname_sure)
    TextView tvChangenicknameSure;
    @BindView(R.id.et_changenickname_name)
    EditText etChangenicknameName;

    /**
     * Only the 500 ms onFinish is used, to raise the keyboard on the name field once the screen
     * has settled.
     */
    private CountDownTimer timer = new CountDownTimer(500, 100) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            AppUtils.showKeyboard(etChangenicknameName);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_change_nickname);
    }

    @Override
    public void initView() {
        setTitle("更改昵称");
        // Here the keyboard timer starts in initView, not in initData.
        timer.start();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String name = intent.getStringExtra(Constants.nickName);
            etChangenicknameName.setText(name);
            // Places the cursor after the pre-filled name so typing continues at its end.
            etChangenicknameName.setSelection(name.length());
        }
    }

    @OnClick({R.id.img_back, R.id.tv_changenickname_sure})
    public void onViewCLick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_changenickname_sure:
                String name = etChangenicknameName.getText().toString();
                // Only an empty field is rejected; a name of spaces passes TextUtils.isEmpty and
                // is sent.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入新的昵称");
                    return;
                }
                changeNickName(name);
                break;
        }
    }

    private void changeNickName(String nickName) {
        ApiHelper.getLoginService().editName(nickName).enqueue(new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // The new name goes back under Constants.nickName with result code 8888, so the
                // caller can update its display without reloading.
                setResult(8888, new Intent().putExtra(Constants.nickName, nickName));
                showToast("修改成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }
}
