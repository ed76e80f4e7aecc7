/*
 * Themed dialog that inflates dialog_pay_fail and exposes a close image and two text views. It
 * attaches no listeners, so tapping any of them does nothing until the caller sets handlers.
 */
package com.example.weijian.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.weijian.R;

public class PayFailDialog extends Dialog {

    private ImageView img_close;
    private TextView tv_giveup;
    private TextView tv_get;

    public PayFailDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_pay_fail);
        // These lookups depend on the content view set just above.
        img_close= findViewById(R.id.img_close);
        tv_giveup= findViewById(R.id.tv_giveup);
        tv_get= findViewById(R.id.tv_get);

    }

    public ImageView getImg_close() {
        return img_close;
    }

    public TextView getTv_giveup() {
        return tv_giveup;
    }

    public TextView getTv_get() {
        return tv_get;
    }
}
