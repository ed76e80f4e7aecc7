/*
 * Themed dialog that only shows the dialog_loading layout. It exposes no views and adds no
 * behavior.
 */
package com.example.weijian.view;

import android.app.Dialog;
import android.content.Context;

import com.example.weijian.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context,R.style.Dialog);
        setContentView(R.layout.dialog_loading);
    }
}
