/*
 * Hosts the three main fragments in one container and switches between them by hiding and showing,
 * so each fragment keeps its state while another tab is visible. Array index i ties the tab text
 * at position i to fragment i. current records the visible fragment and is used both for switching
 * and for tab colouring.
 */
package com.example.weijian;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.weijian.fragement.MapFragment;
import com.example.weijian.fragement.MyCareFragment;
import com.example.weijian.fragement.MyFragment;

/**
 * Main screen with three tabs. Tabs are switched by show/hide: the fragments stay registered with
 * EventBus from onCreateView until onDestroyView.
 */
public class MainActivity extends BaseActivity {
    private final Fragment[] fragments = {new MapFragment(), new MyCareFragment(), new MyFragment()};
    private TextView[] tabs;
    private int current;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        tabs = new TextView[]{findViewById(R.id.tv_tab_map), findViewById(R.id.tv_tab_care), findViewById(R.id.tv_tab_my)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
    }

    @Override
    public void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_main, fragment);
            // Only the first fragment stays visible, matching current's initial value 0.
            if (fragment != fragments[0]) transaction.hide(fragment);
        }
        // Committed synchronously so the fragments are added before any tab click can hide or show
        // them.
        transaction.commitNow();
        setTabColor();
    }

    private void showTab(int index) {
        // Tapping the visible tab hides and shows the same fragment in one transaction, leaving it
        // shown.
        getSupportFragmentManager().beginTransaction().hide(fragments[current]).show(fragments[index]).commitNow();
        current = index;
        setTabColor();
    }

    private void setTabColor() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == current ? R.color.colorPrimary : R.color.text_gray));
        }
    }
}
