/*
 * Themed dialog that inflates dialog_pay_success with a close image and two text views. None of
 * them has a listener here, so the caller wires dismissal and both actions through the getters.
 */
package com.example.weijian.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.weijian.R;

public class PaySuccessDialog extends Dialog {
    private ImageView img_close;
    private TextView tv_study;
    private TextView tv_use;

    public PaySuccessDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_pay_success);
        // The fields are set once here and never changed, because the class has no setters.
        img_close= findViewById(R.id.img_close);
        tv_study= findViewById(R.id.tv_study);
        tv_use= findViewById(R.id.tv_use);
    }

    public ImageView getImg_close() {
        return img_close;
    }

    public TextView getTv_study() {
        return tv_study;
    }

    public TextView getTv_use() {
        return tv_use;
    }
}
