/*
 * Shows a screen for permanently deleting the user's account, guarded by an agreement checkbox.
 * Ticking the box enables the delete button, and tapping it opens a confirmation dialog.
 * Confirming calls the server's deleteAccount endpoint. On success the stored token is blanked, an
 * "exit" event is posted on EventBus and the screen closes. The agreement link opens
 * WebViewActivity with a title and page address, and all clicks reach onViewClicked through
 * DeleteAccountActivity_ViewBinding.
 */
package com.example.weijian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;
import com.example.weijian.dialog.SureDialog;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.utils.Sputil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeleteAccountActivity extends BaseTitleActivity {
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_account);
    }

    @Override
    public void initView() {
        setTitle("彻底销毁账号");
    }

    @Override
    public void initData() {
        // Both branches set the enabled flag and the background together, so a disabled button
        // always carries the gray drawable. Before the first toggle, the button keeps whatever
        // state the layout gives it.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvDelete.setEnabled(true);
                tvDelete.setBackground(getDrawable(R.drawable.btn_location_manage_blue));
            } else {
                tvDelete.setEnabled(false);
                tvDelete.setBackground(getDrawable(R.drawable.btn_gray18));
            }
        });
    }
    private void deleteAccount(){
        // The response list is never read; only the success or failure of the call matters here.
        ApiHelper.getLoginService().deleteAccount().enqueue(new ApiCallback<List>() {
            @Override
            public void onSuccess(List response) {
                // The token is overwritten with an empty string rather than removed. The exit
                // event is posted before finish() so subscribers elsewhere can react while this
                // screen closes.
                Sputil.getInstance().putValue("token","");
                EventBus.getDefault().post(new EventBusModel("exit"));
                finish();
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure only the message is shown, and the screen and checkbox stay as they
                // were, so the user can try again.
                showToast(errorMessage);
            }
        });

    }
    private void showSureDialog() {
        SureDialog dialog = new SureDialog(DeleteAccountActivity.this);
        Window window = dialog.getWindow();
        // Gravity and layout are set on the window before show(), so the dialog is centered and
        // sized to its content when it first appears.
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.getTv_title().setText("确定要销毁账号吗？");
        dialog.getTv_content().setText("销毁账号后将无法使用各项功能");
        dialog.getTv_cancel().setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.getTv_confirm().setOnClickListener(v -> {
            // Dismissing first removes the dialog, so its confirm button cannot be tapped again
            // while the request is running.
            dialog.dismiss();
            deleteAccount();
        });
        sureDialogLoca(dialog);
    }

    @OnClick({R.id.tv_delete, R.id.tv_agreement})
    public void onViewClicked(View view) {
        // Both ids are wired to this method by the binding class, which debounces rapid repeated
        // taps.
        switch (view.getId()) {
            case R.id.tv_delete:
                showSureDialog();
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("title", "彻底销毁账号及设备协议")
                        .putExtra("url", "https://app.example/deal/destroy_deal.html"));
                break;
        }
    }
}
