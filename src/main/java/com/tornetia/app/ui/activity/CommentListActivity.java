/*
 * Builds a two-tab comment list screen. onCreate fills fragmentList and tabTitles, then initData
 * wires a TabPageIndicatorAdapter, the ViewPager and the TabLayout. The adapter takes its page
 * count from its own copy of the titles but takes its pages from fragmentList. Each tab label is a
 * custom view whose selected state a page-change listener keeps in step with the current page.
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
import com.tornetia.app.ui.fragment.CommentListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs over a ViewPager. Page i shows fragmentList.get(i) and tab i shows tabTitles.get(i),
 * so both lists must be filled in the same order.
 */
public class CommentListActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("口试点评");
        // The order here pairs with tabTitles below: index 0 is the first tab shown and the one
        // selected at start.
        fragmentList.add(CommentListFragment.getInstance("1"));
        fragmentList.add(CommentListFragment.getInstance("2"));
        tabTitles.add("待点评");
        tabTitles.add("已点评");
        // This must run after both lists are filled, because the adapter copies tabTitles once,
        // inside initData, and takes its page count from that copy.
        initData();
    }


    private void initData() {
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        // Copying here gives getCount() 2. If tabTitles were still empty at this point, the pager
        // would show no pages and no tabs.
        adapter.getTags().addAll(tabTitles);
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so it has to come after setAdapter
        // for initCustomTab to find any tabs.
        tabs.setupWithViewPager(viewpager);
        // The custom views must exist before setTabSelected runs, since that method reads them
        // through getCustomView().
        initCustomTab(tabs);
        // initCustomTab leaves every label selected, so this call clears all of them except index
        // 0.
        setTabSelected(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label highlight in step with the page, whether the user swiped or
                // tapped a tab.
                setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inflates item_tabitem into each tab and sets its text by index, so tabTitles needs at least
     * as many entries as there are tabs.
     */
    private void initCustomTab(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.item_tabitem);
            TextView textView = tabAt.getCustomView().findViewById(R.id.tab_radio);
            textView.setSelected(true);
            textView.setText(tabTitles.get(i));
        }
    }

    /**
     * Selects only the label at position. For position 1, tab 0 gets false and tab 1 gets true.
     * The text is rewritten from tabTitles on every call.
     */
    private void setTabSelected(int position) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabs.getTabAt(i);
            TextView textView = tabAt.getCustomView().findViewById(R.id.tab_radio);
            if (i == position) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            textView.setText(tabTitles.get(i));
        }
    }

    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
        private List<String> tags = new ArrayList<>();
        private String mSucaiType;
        public List<String> getTags() {
            return tags;
        }

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the outer fragmentList, while getCount comes from tags, so
            // fragmentList must be at least as long as tags.
            return fragmentList.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // With two tags, positions 0 and 1 map to themselves under the modulo.
            return tags.get(position % tags.size());
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        public void setSucaiType(String material) {
            this.mSucaiType = material;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that every existing page is gone whenever
            // notifyDataSetChanged is called, so all pages are rebuilt.
            return POSITION_NONE;
        }
    }
}
