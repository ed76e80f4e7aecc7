package com.example.weijian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.weijian.R;

/**
 * Confirmation dialog with a title, a text and cancel and confirm buttons; the caller sets the
 * texts and wires both buttons.
 */
public class SureDialog extends Dialog {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;

    /**
     * No button is wired here. Until the caller sets listeners, cancel and confirm do nothing and
     * do not dismiss.
     */
    public SureDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_sure);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    /**
     * The live views are returned, so callers set texts and listeners after construction, even
     * after show().
     */
    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }

    public TextView getTv_confirm() {
        return tv_confirm;
    }
}
