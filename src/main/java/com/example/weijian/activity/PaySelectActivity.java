/*
 * Lets the user pick WeChat or Alipay and pays for the membership plan whose id and prices arrive
 * as extras. pay sends the order for the chosen method to the server. It then either hands the
 * returned fields to the WeChat SDK or runs the returned Alipay order string, and showPayResult
 * shows a success or failure dialog. isWxPay, set only through choose, decides which path pay
 * takes, including when the failure dialog retries.
 */
package com.example.weijian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;
import com.example.weijian.WjApplication;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.WxPayModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.view.PayFailDialog;
import com.example.weijian.view.PaySuccessDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 选择支付方式：微信支付或支付宝支付所选的会员套餐（extras id、price_o、price_onsale）
 */
public class PaySelectActivity extends BaseTitleActivity {
    private ImageView imgWxSelect;
    private ImageView imgAliSelect;
    /**
     * Starts true, and initData calls choose(true) so the tick images match it.
     */
    private boolean isWxPay = true;
    private int id;
    private String priceO;
    private String priceOnsale;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_pay_select);
        setTitle("支付");
    }

    @Override
    public void initView() {
        imgWxSelect = findViewById(R.id.img_wx_select);
        imgAliSelect = findViewById(R.id.img_ali_select);
        findViewById(R.id.ll_wxpay).setOnClickListener(v -> choose(true));
        findViewById(R.id.ll_alipay).setOnClickListener(v -> choose(false));
        findViewById(R.id.tv_pay).setOnClickListener(v -> pay());
    }

    @Override
    public void initData() {
        // id falls back to 0 when the extra is absent; missing price extras stay null and print as
        // "null" in the labels.
        id = getIntent().getIntExtra("id", 0);
        priceO = getIntent().getStringExtra("price_o");
        priceOnsale = getIntent().getStringExtra("price_onsale");
        ((TextView) findViewById(R.id.tv_price_o)).setText("原价：￥" + priceO);
        ((TextView) findViewById(R.id.tv_price_onsale)).setText("￥" + priceOnsale);
        choose(true);
    }

    private void choose(boolean wxPay) {
        isWxPay = wxPay;
        // Resource 0 clears the image, so only the chosen method shows the tick.
        imgWxSelect.setImageResource(wxPay ? R.mipmap.icon_ring_select : 0);
        imgAliSelect.setImageResource(wxPay ? 0 : R.mipmap.icon_ring_select);
    }

    private void pay() {
        if (isWxPay) {
            // Sends the plan id, both prices and an empty last argument; the reply supplies the
            // fields of a WeChat pay request.
            ApiHelper.getLoginService().wxpayOrder(id, priceO, priceOnsale, "").enqueue(new ApiCallback<WxPayModel>() {
                @Override
                public void onSuccess(WxPayModel model) {
                    // Each PayReq field, including the sign, is copied unchanged from the server's
                    // reply.
                    PayReq req = new PayReq();
                    req.appId = model.getAppid();
                    req.partnerId = model.getPartnerid();
                    req.prepayId = model.getPrepayid();
                    req.packageValue = model.getPackageValue();
                    req.nonceStr = model.getNoncestr();
                    req.timeStamp = model.getTimestamp();
                    req.sign = model.getSign();
                    // 未安装微信时无法调起支付
                    if (!WjApplication.wx_api.sendReq(req)) {
                        // Only a failed send is handled here; a successful send only means the
                        // request reached the SDK, and the payment outcome is not reported back to
                        // this method.
                        showPayResult(false);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    showToast(msg);
                }
            });
        } else {
            ApiHelper.getLoginService().alipayOrder(id, priceO, priceOnsale, "").enqueue(new ApiCallback<String>() {
                @Override
                public void onSuccess(String orderInfo) {
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread; the
                    // true argument asks the SDK to show its own loading indicator.
                    new Thread(() -> {
                        Map<String, String> result = new PayTask(PaySelectActivity.this).payV2(orderInfo, true);
                        // 9000 表示支付成功
                        boolean paid = TextUtils.equals(result.get("resultStatus"), "9000");
                        // TextUtils.equals counts a missing resultStatus as unpaid. The result
                        // goes back to the UI thread because showPayResult builds and shows
                        // dialogs.
                        runOnUiThread(() -> showPayResult(paid));
                    }).start();
                }

                @Override
                public void onFailure(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    private void showPayResult(boolean paid) {
        if (paid) {
            // A success posts a "getUserInfo" event before the dialog appears. Closing the dialog
            // keeps this screen open, the use button finishes it, and the study button opens
            // FuntionIntroActivity.
            EventBus.getDefault().post(new EventBusModel("getUserInfo"));
            PaySuccessDialog dialog = new PaySuccessDialog(this);
            dialog.show();
            dialog.getImg_close().setOnClickListener(v -> dialog.dismiss());
            dialog.getTv_study().setOnClickListener(v -> {
                dialog.dismiss();
                startActivity(new Intent(this, FuntionIntroActivity.class));
            });
            dialog.getTv_use().setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            sureDialogLoca(dialog);
        } else {
            PayFailDialog dialog = new PayFailDialog(this);
            dialog.show();
            dialog.getImg_close().setOnClickListener(v -> dialog.dismiss());
            dialog.getTv_giveup().setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            dialog.getTv_get().setOnClickListener(v -> {
                dialog.dismiss();
                // Retrying calls pay() again with the current isWxPay, so the order request is
                // sent to the server again for the same method.
                pay();
            });
            sureDialogLoca(dialog);
        }
    }
}
