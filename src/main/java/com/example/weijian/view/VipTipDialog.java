/*
 * Themed dialog that inflates dialog_vip_tip and exposes a close image and a text view. Each can
 * be swapped through a setter, and the caller wires them up.
 */
package com.example.weijian.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.weijian.R;

public class VipTipDialog extends Dialog {

    private ImageView img_close;
    private TextView tv_getVip;

    public VipTipDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_vip_tip);
        img_close= findViewById(R.id.img_close);
        tv_getVip= findViewById(R.id.tv_getVip);
    }

    public ImageView getImg_close() {
        return img_close;
    }

    /**
     * Swaps only the stored reference. The shown layout, and any listener set on the old view,
     * stay as they were.
     */
    public void setImg_close(ImageView img_close) {
        this.img_close = img_close;
    }

    public TextView getTv_getVip() {
        return tv_getVip;
    }

    public void setTv_getVip(TextView tv_getVip) {
        this.tv_getVip = tv_getVip;
    }
}
