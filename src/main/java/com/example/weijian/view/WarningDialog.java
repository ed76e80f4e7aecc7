/*
 * Themed dialog that inflates dialog_warnning and exposes its four images through getters only. It
 * adds no listeners, so the caller decides what each tap does.
 */
package com.example.weijian.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.example.weijian.R;

public class WarningDialog extends Dialog {

    private ImageView img_warning;
    private ImageView img_call;
    private ImageView img_baojing;
    private ImageView img_cancel;

    public WarningDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_warnning);
        // These lookups must follow setContentView because they search that layout. An id the
        // layout lacks leaves the field null, and the matching getter then returns null.
        img_warning= findViewById(R.id.img_warning);
        img_call= findViewById(R.id.img_call);
        img_baojing= findViewById(R.id.img_baojing);
        img_cancel= findViewById(R.id.img_cancel);

    }

    public ImageView getImg_warning() {
        return img_warning;
    }

    public ImageView getImg_call() {
        return img_call;
    }

    public ImageView getImg_baojing() {
        return img_baojing;
    }

    public ImageView getImg_cancel() {
        return img_cancel;
    }
}
