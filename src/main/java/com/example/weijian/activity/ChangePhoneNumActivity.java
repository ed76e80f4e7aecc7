/*
 * Shows the user's current phone number in an editable field and moves on to the next phone-change
 * screen when "next" is tapped with a non-empty field. A short CountDownTimer, started from
 * initView, raises the soft keyboard on that field once it runs out. The back image and the next
 * button share one click handler, and the view fields are filled by the ButterKnife binding in
 * onCreate.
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

public class ChangePhoneNumActivity extends BaseTitleActivity {

    @BindView(R.id.tv_changenum_next)
    TextView tvChangenumNext;
    @BindView(R.id.et_change_num)
    EditText etChangeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; any code that touches etChangeNum or tvChangenumNext depends
        // on this having run.
        ButterKnife.bind(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_change_pnum);
    }

    @Override
    public void initView() {
        setTitle("更改手机号");
        // The timer is a field initialised at construction, so it already exists here; after about
        // 500 ms it opens the keyboard.
        timer.start();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String userPhoneNum = intent.getStringExtra(Constants.userPhoneNum);
            etChangeNum.setText(userPhoneNum);
            // Precondition: the intent carries the phone-number extra. The cursor goes after its
            // last character, so an 11-digit number puts it at position 11.
            etChangeNum.setSelection(userPhoneNum.length());
        }
    }

    /**
     * Runs for 500 ms and ticks every 100 ms; onTick does nothing, and only onFinish acts.
     */
    private CountDownTimer timer = new CountDownTimer(500, 100) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            AppUtils.showKeyboard(etChangeNum);
        }
    };

    @OnClick({R.id.img_back, R.id.tv_changenum_next})
    public void onViewCLick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_changenum_next:
                // Only emptiness is checked; the typed number is not passed to the next screen.
                if (TextUtils.isEmpty(etChangeNum.getText().toString())) {
                    showToast("请输入当前手机号");
                    return;
                }
                startActivity(new Intent(ChangePhoneNumActivity.this, ChangeCellPNumActivity.class));
                // Finishing here means going back from the next screen skips this one.
                finish();
                break;
        }
    }

    private void changePhoneNum(String phoneNum) {
        ApiHelper.getLoginService().editName(phoneNum).enqueue(new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                setResult(8888, new Intent().putExtra(Constants.nickName, phoneNum));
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
