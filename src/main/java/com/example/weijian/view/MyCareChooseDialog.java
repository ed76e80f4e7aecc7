/*
 * Themed dialog that inflates dialog_mycarechoose and exposes its list and cancel views. It sets
 * no adapter, so the list shows nothing until the caller attaches one.
 */
package com.example.weijian.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.example.weijian.R;

public class MyCareChooseDialog extends Dialog {

    ListView lvMycare;
    TextView tvCancel;

    public MyCareChooseDialog(Context context) {
        super(context,R.style.Dialog);
        setContentView(R.layout.dialog_mycarechoose);
        lvMycare= findViewById(R.id.lv_mycare);
        tvCancel= findViewById(R.id.tv_cancel);
    }

    public ListView getLvMycare() {
        return lvMycare;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }
}
