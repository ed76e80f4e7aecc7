/*
 * Themed dialog that sets no content view, so its content comes from the caller.
 */
package com.example.weijian.view;

import android.app.Dialog;
import android.content.Context;

import com.example.weijian.R;

public class TipDialog extends Dialog {
    public TipDialog(Context context) {
        super(context,R.style.Dialog);
    }
}
