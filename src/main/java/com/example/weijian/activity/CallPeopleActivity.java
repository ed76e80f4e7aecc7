/*
 * Screen for editing the caller name stored under Constants.callPeopleName. On setup it shows the
 * stored name, or stores and shows a default when the stored name is empty. The confirm button
 * saves a non-empty entry and closes the screen.
 */
package com.example.weijian.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.utils.Sputil;

public class CallPeopleActivity extends BaseTitleActivity {

    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_call_people);
        setTitle("来电人");

        // An empty or absent stored name (read with a default of "") is replaced by the default
        // before it is shown, so later reads return a non-empty name.
        if(Sputil.getInstance().getValue(Constants.callPeopleName,"").equals("")){
            Sputil.getInstance().putValue(Constants.callPeopleName,"亲爱的");
            edtName.setText("亲爱的");
        }else{
            // The cast assumes the stored value is a String.
            edtName.setText((String)Sputil.getInstance().getValue(Constants.callPeopleName,""));
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
    }


    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Empty input shows a prompt and leaves the screen open. Any other text, including text of
        // only spaces, is saved as typed and the screen closes.
        if(edtName.getText().toString().isEmpty()){
            showToast("请输入来电人姓名");
        }else{
            Sputil.getInstance().putValue(Constants.callPeopleName,edtName.getText().toString());
            finish();
        }
    }
}
