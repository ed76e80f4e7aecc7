/*
 * Settings screen for alert sound and vibration. Two switches write their on/off state to Sputil
 * preferences as they change, and four rows choose a ring, stored as "ring1" to "ring4".
 * setRootView builds the list of the four ring labels and loads the saved switch states, and
 * onCreate then highlights the saved ring. A tap on a row clears all four highlights, saves the
 * new choice and highlights only that row's label.
 */
package com.example.weijian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.utils.Sputil;

import java.util.ArrayList;
import java.util.List;

/**
 * 铃声和震动
 */
public class RingConfigActivity extends BaseTitleActivity {

    @BindView(R.id.sw_ring)
    Switch swRing;
    @BindView(R.id.sw_shock)
    Switch swShock;
    @BindView(R.id.ll_ring1)
    LinearLayout llRing1;
    @BindView(R.id.ll_ring2)
    LinearLayout llRing2;
    @BindView(R.id.ll_ring3)
    LinearLayout llRing3;
    @BindView(R.id.ll_ring4)
    LinearLayout llRing4;
    @BindView(R.id.tv_ring1)
    TextView tvRing1;
    @BindView(R.id.tv_ring2)
    TextView tvRing2;
    @BindView(R.id.tv_ring3)
    TextView tvRing3;
    @BindView(R.id.tv_ring4)
    TextView tvRing4;
    /**
     * Ring labels in order, index 0 for "ring1"; it is filled in setRootView and read by onCreate
     * and clearSelection.
     */
    private List<TextView> textViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Marks the stored choice, one of "ring1" to "ring4", as a tap on its row does.
        String ring = (String) Sputil.getInstance().getValue(Constants.RingSelect, "");
        if (!ring.equals("")) {
            // Example: "ring3".substring(4) is "3", so the index is 3 - 1 = 2, which is tvRing3.
            textViewList.get(Integer.parseInt(ring.substring(4)) - 1).setBackgroundResource(R.mipmap.icon_ring_select);
        }
    }

    @Override
    public void setRootView() {
        // setContentView (BaseActivity) also binds the views, so they are set from here on.
        setContentView(R.layout.activity_ring_config);
        setTitle("铃声和震动");
        // The four TextViews are listed in ring order, so clearSelection() can reset every highlight
        // in one pass.
        textViewList = new ArrayList<>();
        textViewList.add(tvRing1);
        textViewList.add(tvRing2);
        textViewList.add(tvRing3);
        textViewList.add(tvRing4);
        // Both switches default to on when nothing has been saved yet.
        swRing.setChecked((Boolean) Sputil.getInstance().getValue(Constants.isRing, true));
        swShock.setChecked((Boolean) Sputil.getInstance().getValue(Constants.isShock, true));
        // Each change is written immediately; there is no separate save step on leaving the
        // screen.
        swRing.setOnCheckedChangeListener((compoundButton, b) -> {
            Sputil.getInstance().putValue(Constants.isRing, b);
        }
        );
        swShock.setOnCheckedChangeListener((compoundButton, b) -> {
            Sputil.getInstance().putValue(Constants.isShock, b);
        }
        );
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * White is the unselected background; this runs before a new choice is marked.
     */
    private void clearSelection() {
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setBackgroundResource(R.color.white);
        }
    }


    @OnClick({R.id.ll_ring1, R.id.ll_ring2, R.id.ll_ring3, R.id.ll_ring4})
    public void onViewClicked(View view) {
        clearSelection();
        // Each row stores its own ring key, the same string that onCreate parses back to a list
        // index.
        switch (view.getId()) {
            case R.id.ll_ring1:
                Sputil.getInstance().putValue(Constants.RingSelect, "ring1");
                tvRing1.setBackgroundResource(R.mipmap.icon_ring_select);
                break;
            case R.id.ll_ring2:
                Sputil.getInstance().putValue(Constants.RingSelect, "ring2");
                tvRing2.setBackgroundResource(R.mipmap.icon_ring_select);
                break;
            case R.id.ll_ring3:
                Sputil.getInstance().putValue(Constants.RingSelect, "ring3");
                tvRing3.setBackgroundResource(R.mipmap.icon_ring_select);
                break;
            case R.id.ll_ring4:
                Sputil.getInstance().putValue(Constants.RingSelect, "ring4");
                tvRing4.setBackgroundResource(R.mipmap.icon_ring_select);
                break;
        }
    }
}
