/*
 * Themed dialog that inflates dailog_mycare_config and exposes its four text views for the caller
 * to fill in and wire up.
 */
package com.example.weijian.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.weijian.R;

public class MyCareConfigDialog extends Dialog {

    private TextView tv_tip;
    private TextView tv_edtName;
    private TextView tv_delete;
    private TextView tv_cancel;

    public MyCareConfigDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dailog_mycare_config);
        // Each lookup searches the layout set above and returns null for an id it lacks. The
        // getters hand out whatever was found, and nothing reassigns these fields later.
        tv_tip= findViewById(R.id.tv_tip);
        tv_edtName= findViewById(R.id.tv_edtName);
        tv_delete= findViewById(R.id.tv_delete);
        tv_cancel= findViewById(R.id.tv_cancel);
    }

    public TextView getTv_tip() {
        return tv_tip;
    }

    public TextView getTv_edtName() {
        return tv_edtName;
    }

    public TextView getTv_delete() {
        return tv_delete;
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }
}
