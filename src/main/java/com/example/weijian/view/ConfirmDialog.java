/*
 * Themed dialog that inflates dialog_confirm and exposes a title, a name entry field, and cancel
 * and confirm text views, which the caller reads or wires up through getters.
 */
package com.example.weijian.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.example.weijian.R;

public class ConfirmDialog extends Dialog {

    /**
     * These fields are package-private, so classes in this package can reach the views directly as
     * well as through the getters.
     */
    TextView tvTitle;
    EditText edtName;
    TextView tvCancel;
    TextView tvConfirm;

    public ConfirmDialog(Context context) {
        super(context,R.style.Dialog);
        setContentView(R.layout.dialog_confirm);
        tvTitle= findViewById(R.id.tv_title);
        edtName= findViewById(R.id.edt_name);
        tvCancel= findViewById(R.id.tv_cancel);
        tvConfirm= findViewById(R.id.tv_confirm);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public EditText getEdtName() {
        return edtName;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTvConfirm() {
        return tvConfirm;
    }
}
