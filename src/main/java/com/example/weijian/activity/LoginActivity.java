/*
 * Logs in with a phone number and an SMS code. getCode requests a code and locks its button behind
 * a 60-second countdown, and codeLogin exchanges the number and code for a token. A successful
 * login stores the token under the key BaseActivity.hasToken reads, stores the phone, posts a
 * "login" event and closes the screen.
 */
package com.example.weijian.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.model.CodeLoginModel;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.utils.Sputil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 验证码登录
 */
public class LoginActivity extends BaseTitleActivity {
    private EditText edtPhone;
    private EditText edtCode;
    private TextView tvGetCode;

    /**
     * 60000 ms in total, ticking every 1000 ms; tvGetCode is assigned in initView before the timer
     * can start.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: with 42600 ms left the button shows "42s".
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_login);
        // Called after setContentView, because the title view only exists once BaseTitleActivity
        // has built the bar.
        setTitle("登录");
    }

    @Override
    public void initView() {
        edtPhone = findViewById(R.id.edt_phone);
        edtCode = findViewById(R.id.edt_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(v -> getCode());
        findViewById(R.id.tv_login).setOnClickListener(v -> codeLogin(edtPhone.getText().toString(), edtCode.getText().toString()));
    }

    @Override
    public void initData() {

    }

    private void getCode() {
        String phone = edtPhone.getText().toString();
        // Only the length is checked, so any 11 characters pass; codeLogin uses the same check.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // The button is disabled and the countdown started before the request, so further taps
        // cannot send more requests while it runs.
        tvGetCode.setEnabled(false);
        timer.start();
        ApiHelper.getLoginService().getLoginCode(phone).enqueue(new ApiCallback<List>() {
            @Override
            public void onSuccess(List model) {
                showToast("验证码已发送");
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                // cancel stops the ticks, and the direct onFinish call re-enables the button at
                // once instead of waiting out the countdown.
                timer.cancel();
                timer.onFinish();
            }
        });
    }

    private void codeLogin(String phone, String code) {
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        ApiHelper.getLoginService().codeLogin(phone, code, "").enqueue(new ApiCallback<CodeLoginModel>() {
            @Override
            public void onSuccess(CodeLoginModel model) {
                // The stored token is what isLogin checks across the app; MinePhoneNum keeps the
                // number that logged in.
                Sputil.getInstance().putValue("token", model.getToken());
                Sputil.getInstance().putValue(Constants.MinePhoneNum, phone);
                EventBus.getDefault().post(new EventBusModel("login"));
                showToast("登录成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from updating the button after the screen is gone.
        timer.cancel();
    }
}
