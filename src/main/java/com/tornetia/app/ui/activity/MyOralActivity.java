/*
 * Shows three MyOralFragment pages, created with "0", "1" and "2", in a ViewPagerSlide linked to a
 * TabLayout. onCreate fills the fragment and title lists. initData then gives the titles to a
 * FragmentStatePagerAdapter, links the tabs to the pager, and swaps each tab for a custom label
 * view. A page listener keeps the label selection in step with the current page. initCustomTab
 * must run before setTabSelected, since setTabSelected reads each tab's custom view.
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
import com.tornetia.app.ui.fragment.MyOralFragment;
import com.tornetia.app.view.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class MyOralActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewpager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myoral_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("我的模唱/视唱");
        // fragmentList and tabTitles are parallel: index i is a page and its label. Keep both the
        // same length, because getCount follows the labels and getItem indexes the fragments.
        fragmentList.add(MyOralFragment.getInstance("0"));
        fragmentList.add(MyOralFragment.getInstance("1"));
        fragmentList.add(MyOralFragment.getInstance("2"));
        tabTitles.add("全部");
        tabTitles.add("未点评");
        tabTitles.add("已点评");
        initData();

    }


    private void initData() {
        // The adapter is given the activity's support fragment manager to hold the page fragments.
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        // The adapter keeps its own copy of the titles, so its count is tabTitles' size, three
        // here.
        adapter.getTags().addAll(tabTitles);
        viewpager.setAdapter(adapter);
        // Creates one tab per adapter page, titled by getPageTitle. The custom views are put in
        // only after this, because the tabs do not exist earlier.
        tabs.setupWithViewPager(viewpager);
        initCustomTab(tabs);
        // The pager opens on page 0, so the first label is marked before any swipe calls
        // onPageSelected.
        setTabSelected(0);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change moves the selected label to the matching tab.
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
            // Replaces the default tab look with item_tabitem; its tab_radio TextView is the label
            // that later code looks up.
            tab.setCustomView(R.layout.item_tabitem);
            TextView label = tab.getCustomView().findViewById(R.id.tab_radio);
            // Every label starts selected; setTabSelected, called right after, clears all but the
            // current one.
            label.setSelected(true);
            label.setText(tabTitles.get(i));
        }
    }

    /**
     * 设置选中的卡片
     *
     * @param pos 选中卡片索引 <br></br>
     */
    private void setTabSelected(int pos) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_radio);
            if (i == pos) {
                // Exactly one label, the one at pos, ends up selected; all the others are cleared.
                label.setSelected(true);
            } else {
                label.setSelected(false);
            }
            label.setText(tabTitles.get(i));
        }
    }


    /**
     * Inner (non-static) class, so getItem can read the activity's fragmentList directly.
     */
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

        private List<String> tags = new ArrayList<>();
        private String mSucaiType;

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        public List<String> getTags() {
            return tags;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in onCreate rather than new ones, so a page index always
            // maps to the same fragment object.
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the list: with 3 tags, position 4 gives
            // tags.get(1).
            return tags.get(position % tags.size());
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        public void setSucaiType(String sucaiType) {
            mSucaiType = sucaiType;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so it drops and rebuilds them.
            return POSITION_NONE;
        }

    }


}
