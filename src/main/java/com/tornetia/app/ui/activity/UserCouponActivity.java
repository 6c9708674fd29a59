/*
 * Shows coupons in three tabs, one UserCouponFragment for each of the statuses 1, 2 and 3, paged
 * by a ViewPager. onCreate fills fragmentList and tabTitles in matching order. initData then gives
 * the titles to the adapter, links the TabLayout, gives each tab a custom view and keeps the
 * selected look in step with the current page. The two lists must stay the same length, because
 * the adapter counts pages by titles but fetches fragments by index.
 */
package com.tornetia.app.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.ui.fragment.UserCouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷
 */
public class UserCouponActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usercoupon;
    }

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("我的优惠券");

        // Each status argument pairs with the title at the same index below: 1 unused, 2 used, 3
        // expired.
        fragmentList.add(UserCouponFragment.getInstance(1));
        fragmentList.add(UserCouponFragment.getInstance(2));
        fragmentList.add(UserCouponFragment.getInstance(3));
        tabTitles.add("未使用");
        tabTitles.add("已使用");
        tabTitles.add("已过期");

        initData();
    }

    private void initData() {
        UserCouponActivity.TabPageIndicatorAdapter tabPageIndicatorAdapter = new UserCouponActivity.TabPageIndicatorAdapter(getSupportFragmentManager());
        tabPageIndicatorAdapter.getTags().addAll(tabTitles);
        viewpager.setAdapter(tabPageIndicatorAdapter);
        // setupWithViewPager creates one tab per page, titled from getPageTitle, so the tabs only
        // exist after this call; initCustomTab must come after it.
        tabs.setupWithViewPager(viewpager);

        initCustomTab(tabs);
        // Page 0 is marked by hand because the page-change listener only fires on later changes.
        setTabSelected(0);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initCustomTab(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The custom layout replaces the default tab label, so the text has to be set again
            // from tabTitles.
            tab.setCustomView(R.layout.item_tabitem);
            TextView textView = tab.getCustomView().findViewById(R.id.tab_radio);
            // Every tab starts out selected; the setTabSelected(0) call that follows initCustomTab
            // leaves only the first one selected.
            textView.setSelected(true);
            textView.setText(tabTitles.get(i));

        }
    }

    private void setTabSelected(int position) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            TextView textView = tab.getCustomView().findViewById(R.id.tab_radio);
            // Exactly one tab, the one at position, ends up selected; all the others are cleared.
            if (i == position) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            textView.setText(tabTitles.get(i));
        }
    }


    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
        private String mSucaiType;
        private List<String> tags = new ArrayList<>();

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        public List<String> getTags() {
            return tags;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Because getCount returns tags.size(), positions are already below it and the modulo
            // leaves them unchanged.
            return tags.get(position % tags.size());
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        public void setSucaiType(String soucaiType) {
            mSucaiType = soucaiType;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged discard the existing pages
            // and recreate them.
            return PagerAdapter.POSITION_NONE;
        }


    }
}
