/*
 * Shows three coupon lists in a pager under a tab strip. TITLES must stay in the same order as the
 * fragments, because tab i selects page i.
 */
package com.example.weijian.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;
import com.example.weijian.adapter.TabFragmentPagerAdapter;
import com.example.weijian.fragement.Coupon1Fragment;
import com.example.weijian.fragement.Coupon2Fragment;
import com.example.weijian.fragement.Coupon3Fragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券：未使用、已使用、已过期三个标签页
 */
public class MyCouponActivity extends BaseTitleActivity {
    private static final String[] TITLES = {"未使用", "已使用", "已过期"};

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_coupon);
        setTitle("我的优惠券");
    }

    @Override
    public void initView() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        List<Fragment> list = new ArrayList<>();
        list.add(new Coupon1Fragment());
        list.add(new Coupon2Fragment());
        list.add(new Coupon3Fragment());
        // The adapter gets the activity's fragment manager and the three fragments in tab order.
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), list));
        for (String title : TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The two listeners link the strip and the pager both ways: swiping moves the tab
        // selection, and tapping a tab changes the page. The tabs are added by hand, so without
        // both listeners the two would not follow each other.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public void initData() {

    }
}
