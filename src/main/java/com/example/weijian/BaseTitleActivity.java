/*
 * Wraps every layout set by resource id in a shared title-bar layout and keeps handles to the
 * bar's views for the setters below. Those views exist only after setContentView(int) has run.
 * Subclasses therefore set their layout first and then call setTitle or the right-text setters, as
 * the screens' setRootView methods do.
 */
package com.example.weijian;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Screen with a title bar (back, title, optional right text) above the layout it sets.
 */
public abstract class BaseTitleActivity extends BaseActivity {
    private LinearLayout llTitle;
    private TextView tvTitle;
    private TextView tvRight;

    @Override
    public void setContentView(int layoutResID) {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_base_title, null);
        llTitle = root.findViewById(R.id.ll_base_title);
        tvTitle = root.findViewById(R.id.tv_base_title);
        tvRight = root.findViewById(R.id.tv_base_right);
        root.findViewById(R.id.tv_base_back).setOnClickListener(v -> finish());
        FrameLayout content = root.findViewById(R.id.fl_base_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        // Hands the assembled tree to BaseActivity's View overload, which also binds ButterKnife
        // fields; the subclass layout sits inside root, so its annotated views are found.
        setContentView(root);
    }

    /**
     * This String overload is picked over Activity's setTitle(CharSequence) for String arguments;
     * a CharSequence argument goes to Activity's version and does not touch this bar.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightTitle(String title) {
        tvRight.setText(title);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setsetRightTitleColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setRightTitleListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setTitleVisiable(boolean visiable) {
        llTitle.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }
}
