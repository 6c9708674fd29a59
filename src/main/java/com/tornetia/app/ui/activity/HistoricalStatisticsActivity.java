/*
 * Shows practice-history statistics in a pager with two tabs, each backed by its own
 * HistoricalStatisticsFragment. onCreate sets a fixed title and fills fragmentList and tabTitles
 * with matching entries. initData then wires the adapter, the TabLayout and the page listener in
 * the same order as the exercises screen. Custom tab views are installed before the first
 * setTabSelected call, which depends on them.
 */
package com.tornetia.app.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.ui.fragment.HistoricalStatisticsFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoricalStatisticsActivity extends BaseActivity {
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_viplist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("历史练习统计");
        // fragmentList and tabTitles are index-aligned: fragment i is shown under title i, so
        // adding a tab means adding to both lists.
        fragmentList.add(HistoricalStatisticsFragment.getInstance());
        // Both pages are created with the same arguments, so only their position tells them apart.
        fragmentList.add(HistoricalStatisticsFragment.getInstance());
        tabTitles.add("初级练习");
        tabTitles.add("中级练习");
        initData();
    }
    private void initData() {
        HistoricalStatisticsActivity.TabPageIndicatorAdapter adapter = new HistoricalStatisticsActivity.TabPageIndicatorAdapter(getSupportFragmentManager());
        // getCount reads these copied tags, so they have to be added before setAdapter or the
        // pager shows no pages.
        adapter.getTags().addAll(tabTitles);
        viewpager.setAdapter(adapter);
        // Tabs are built from the adapter here. initCustomTab runs after this so there are tabs to
        // customise.
        tabs.setupWithViewPager(viewpager);

        initCustomTab(tabs);
        //默认选中第一个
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
            // Every tab gets the same layout, is first marked selected and takes its text from
            // tabTitles at the same index. setTabSelected(0) then leaves only the first tab
            // selected.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(R.layout.item_solfeggio_title_list);
                TextView title = tab.getCustomView().findViewById(R.id.tab_radio);
                title.setSelected(true);
                title.setText(tabTitles.get(i));
            }
    }


    /**
     * Marks only the title at position as selected and rewrites each title from tabTitles, which
     * needs an entry per tab.
     */
    private void setTabSelected(int position) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_radio);
            if (i == position) {
                title.setSelected(true);
            } else {
                title.setSelected(false);
            }
            title.setText(tabTitles.get(i));
        }
    }

    /**
     * The page count follows tags while pages come from fragmentList. Both hold two entries here,
     * so getItem stays in range.
     */
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
        private List<String> tags = new ArrayList<String>();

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
            // position is always below tags.size() when the pager asks, so the modulo returns the
            // same index.
            return tags.get(position % tags.size());
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        private String mSucaiType;

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as removed on notifyDataSetChanged, so pages
            // are recreated rather than reused.
            return POSITION_NONE;
        }

        public void setSucaiType(String type) {
            this.mSucaiType = type;
        }

    }
}
