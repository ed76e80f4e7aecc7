/*
 * Dialog with the update layout whose three text views are exposed through getters, so the caller
 * sets the version text and the button listeners.
 */
package com.example.weijian.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.weijian.R;

/**
 * New-version dialog: the version text, a cancel button and an update button, wired by the caller.
 */
public class UpDateDialog extends Dialog {
    private TextView tv_cancel;
    private TextView tv_version;
    private TextView tv_sure;

    public UpDateDialog(Context context) {
        // Uses the app's Dialog style for the window.
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_update);
        // The views are looked up only after setContentView, because findViewById searches the
        // inflated content.
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_version = findViewById(R.id.tv_version);
        tv_sure = findViewById(R.id.tv_sure);
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }

    public TextView getTv_version() {
        return tv_version;
    }

    public TextView getTv_sure() {
        return tv_sure;
    }
}
