/*
 * Phone-number change screen where the user enters a new number, requests a verification code for
 * it, and confirms the change in a dialog that shows the old and new numbers. Both the code
 * request and the confirm button require an 11-character number starting with "1", and confirming
 * also needs a non-empty code. On success the new number is stored through Sputil under
 * Constants.MinePhoneNum and the screen closes. A 0.5 s timer raises the keyboard on the number
 * field, and a 60 s countdown locks the code button after a successful code request.
 */
package com.example.weijian.activity;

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
import com.example.weijian.dialog.CommonDialog;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.utils.AppUtils;
import com.example.weijian.utils.Sputil;

import java.util.List;

/**
 * 更换手机号
 */
public class ChangeCellPNumActivity extends BaseTitleActivity {

    @BindView(R.id.et_new_num)
    EditText etNewNum;
    @BindView(R.id.et_new_code)
    EditText etNewCode;
    @BindView(R.id.tv_new_getcode)
    TextView tvNewGetcode;
    @BindView(R.id.tv_new_restart)
    TextView tvNewRestart;
    @BindView(R.id.tv_sure_change)
    TextView tvSureChange;

    /**
     * Runs 500 ms in total; ticks are ignored and only onFinish matters, so the keyboard opens
     * shortly after the screen starts.
     */
    private CountDownTimer timer = new CountDownTimer(500, 100) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            AppUtils.showKeyboard(etNewNum);
        }
    };
    /**
     * 60 s in 1 s ticks; the label shows whole seconds left, e.g. 59500 ms remaining gives "59s",
     * and the button stays disabled until onFinish restores it.
     */
    private CountDownTimer timerCode = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvNewGetcode.setEnabled(false);
            tvNewGetcode.setText((millisUntilFinished / 1000) + "s");
            tvNewRestart.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            tvNewGetcode.setEnabled(true);
            tvNewGetcode.setText("获取验证码");
            tvNewRestart.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so their callbacks no longer touch the views of a destroyed
        // screen.
        timer.cancel();
        timerCode.cancel();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_change_cellnum);
    }

    @Override
    public void initView() {
        setTitle("更改手机号");
    }

    @Override
    public void initData() {
        // Starts the delayed keyboard timer once the screen is set up.
        timer.start();
    }

    @OnClick({R.id.img_back, R.id.tv_new_getcode, R.id.tv_sure_change})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_new_getcode:
                String phone = etNewNum.getText().toString();
                if (phone.isEmpty()) {
                    showToast("请输入手机号");
                    return;
                }
                // Same rule as the confirm path: exactly 11 characters and a leading "1".
                if (phone.length() != 11 || !phone.startsWith("1")) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // The countdown is not started here but in the success callback, so a failed
                // request leaves the button enabled for a retry.
                getCode(phone);

                break;
            case R.id.tv_sure_change:
                String newPhone = etNewNum.getText().toString();
                String newCode = etNewCode.getText().toString();
                if (newPhone.isEmpty()) {
                    showToast("请输入手机号");
                    return;
                }
                if (newPhone.length() != 11 || !newPhone.startsWith("1")) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Only emptiness is checked here; the code itself is checked by the server in
                // changePhoneNum.
                if (TextUtils.isEmpty(newCode)) {
                    showToast("请输入验证码");
                    return;
                }
                sureDialog(newPhone, newCode);
                break;
        }
    }

    /**
     * The current number is read from Sputil with a default of "", so the message shows nothing
     * between the two labels if no number was stored.
     */
    private void sureDialog(String PhoneNum, String code) {
        String mineNum = Sputil.getInstance().getValue(Constants.MinePhoneNum, "").toString();
        CommonDialog dialog = new CommonDialog(ChangeCellPNumActivity.this);
        dialog.setMessage("当前手机号" + mineNum + "修改成" + PhoneNum + ",如果修改手机号，当前手机号将无法登录位见App")
                .setTitle("温馨提示")
                .setPlicyVisi(false)
                .setPositive("确认")
                .setNegtive("取消")
                .setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The request is sent and the dialog is dismissed at once; the outcome is
                        // reported later by a toast.
                        changePhoneNum(PhoneNum, code);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
        sureDialogLoca(dialog);
    }

    private void changePhoneNum(String phoneNum, String code) {
        ApiHelper.getLoginService().changePhoneNum(phoneNum, code).enqueue(new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // Stores the new number locally so later reads of MinePhoneNum, such as the next
                // confirmation message, show it.
                Sputil.getInstance().putValue(Constants.MinePhoneNum, phoneNum);
                showToast("修改成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Uses the login-code endpoint to send a code to the new number; on success it starts the 60 s
     * countdown.
     */
    private void getCode(String phoneNum) {
        ApiHelper.getLoginService().getLoginCode(phoneNum).enqueue(new ApiCallback<List>() {
            @Override
            public void onSuccess(List data) {
                showToast("发送成功");
                timerCode.start();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });

    }
}
