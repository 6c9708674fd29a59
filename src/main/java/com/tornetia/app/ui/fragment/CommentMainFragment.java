/*
 * Builds a scrollable tab strip over a ViewPager of review fragments. onCreateView fills the page
 * and title lists, and initData then hands them to a FragmentStatePagerAdapter and links the tabs
 * to the pager. initData also gives every tab a custom text view and keeps the selected state of
 * those texts in step with the current page. The adapter reads pages from the outer fragmentList
 * and titles from its own copy of tabTitles.
 */
package com.tornetia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tornetia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts six CommentFragment tabs for bigtype "1" to "6". fragmentList and tabTitles must stay
 * index-aligned, because pages and tab texts are both looked up by position.
 */
public class CommentMainFragment extends android.support.v4.app.Fragment {
    Unbinder unbinder;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        fragmentList.add(CommentFragment.getInstance("1"));
        fragmentList.add(CommentFragment.getInstance("2"));
        fragmentList.add(CommentFragment.getInstance("3"));
        fragmentList.add(CommentFragment.getInstance("4"));
        fragmentList.add(CommentFragment.getInstance("5"));
        fragmentList.add(CommentFragment.getInstance("6"));
        tabTitles.add("初级点评");
        tabTitles.add("中级点评");
        tabTitles.add("高级点评");
        tabTitles.add("乐科一级");
        tabTitles.add("乐科二级");
        tabTitles.add("乐科三级");
        initData();
        return view;
    }

    private void initData() {
        // The child fragment manager nests the pages under this fragment.
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
        // getCount returns the size of this copy, so the page count here is six.
        adapter.getTags().addAll(tabTitles);
        // With six pages, a limit of five keeps every page within range of any other. All of them
        // are created up front and kept, so their views are not destroyed and re-created as the
        // user swipes.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so it must run before
        // initCustomTab walks them.
        tabs.setupWithViewPager(viewpager);
        this.initCustomTab(tabs);
        // initCustomTab marks every text selected, and this call leaves only the first one
        // selected.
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
            // After setCustomView, getCustomView returns the inflated layout that the lookups here
            // and in setTabSelected rely on.
            tab.setCustomView(R.layout.item_commentmain_tabitem);
            TextView txt = tab.getCustomView().findViewById(R.id.tab_radio);
            txt.setSelected(true);
            txt.setText(tabTitles.get(i));
        }
    }

    /**
     * Selects the text at position and deselects all others; for example, position 2 of six
     * selects only the third text. The titles are written again from tabTitles by index.
     */
    private void setTabSelected(int position) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView txt = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_radio);
            if (i == position) {
                txt.setSelected(true);
            } else {
                txt.setSelected(false);
            }
            txt.setText(tabTitles.get(i));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * tab适配器
     */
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
            // For any valid position the modulo leaves it unchanged; position 3 with six tags
            // gives 3.
            return tags.get(position % tags.size());
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        public void setSucaiType(String sucaiType) {
            mSucaiType = sucaiType;
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged treat every existing page as gone, so
         * each one is rebuilt through getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            //刷新数据做到刷新tab
            return POSITION_NONE;
        }
    }
}
