/*
 * Themed dialog that inflates dialog_choosewarning and exposes its three text views so the caller
 * can set their text and click handlers.
 */
package com.example.weijian.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.weijian.R;

public class ChooseWarningDialog extends Dialog {

    private TextView tv_add;
    private TextView tv_input_phone;
    private TextView tv_cancel;

    public ChooseWarningDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_choosewarning);
        // These lookups search the content view set just above, so they must come after
        // setContentView. An id absent from that layout gives null.
        tv_add= findViewById(R.id.tv_add);
        tv_input_phone= findViewById(R.id.tv_input_phone);
        tv_cancel= findViewById(R.id.tv_cancel);
    }

    public TextView getTv_add() {
        return tv_add;
    }

    /**
     * Replaces only the stored reference; the dialog keeps showing the view found in the
     * constructor.
     */
    public void setTv_add(TextView tv_add) {
        this.tv_add = tv_add;
    }

    public TextView getTv_input_phone() {
        return tv_input_phone;
    }

    public void setTv_input_phone(TextView tv_input_phone) {
        this.tv_input_phone = tv_input_phone;
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }

    public void setTv_cancel(TextView tv_cancel) {
        this.tv_cancel = tv_cancel;
    }
}
