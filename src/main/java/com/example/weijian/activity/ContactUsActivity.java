/*
 * Static contact screen: setRootView inflates the layout and sets the title, while the other
 * overrides add nothing beyond the base class.
 */
package com.example.weijian.activity;

import android.os.Bundle;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;

public class ContactUsActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_contact_us);
        // The title is set right after the content view here, since initView is left empty.
        setTitle("联系我们");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
