/*
 * Shows a screen with two tabbed pages: PrimaryFragments created with arguments "1" and "2" and
 * titled 初级 and 中级. onCreateView inflates the layout and finds the spacer, tab bar and pager by
 * id. On Lollipop and later it sizes the spacer to the status bar height, then calls initControls,
 * which needs those views already found. The inner adapter serves pages from the fragment list and
 * titles from the title list, and setupWithViewPager ties tab selection to the pager.
 */
package com.tornetia.app.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tornetia.app.R;
import com.tornetia.app.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class MainCommentFragment extends Fragment {
    View statusBarSpacer;
    TabLayout tabFindFragmentTitle;
    ViewPager vpFindFragmentPager;
    private List<String> list_title;
    private List<Fragment> list_fragment;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_comment, container, false);
        ButterKnife.bind(this, view);
        statusBarSpacer = view.findViewById(R.id.views);
        tabFindFragmentTitle = view.findViewById(R.id.tab_FindFragment_title);
        vpFindFragmentPager = view.findViewById(R.id.vp_FindFragment_pager);
        // The spacer's parent must be a LinearLayout or the cast below throws; both height and
        // minimum height are set to the status bar height so the spacer keeps that size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusHeight = StatusBarCompat.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarSpacer.getLayoutParams();
            layoutParams.height = statusHeight;
            statusBarSpacer.setLayoutParams(layoutParams);
            statusBarSpacer.setMinimumHeight(statusHeight);
        }
        initControls();
        return view;
    }

    private void initControls() {

        Fragment fragment1 = PrimaryFragment.newInstance("1");
        Fragment fragment2 = PrimaryFragment.newInstance("2");

        list_fragment = new ArrayList<>();
        list_fragment.add(fragment1);
        list_fragment.add(fragment2);

        list_title = new ArrayList<>();
        list_title.add("初级");
        list_title.add("中级");

        tabFindFragmentTitle.setTabMode(TabLayout.MODE_FIXED);  //设置mode
        tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(list_title.get(0)));   //添加tab选项卡
        tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(list_title.get(1)));   //添加tab选项卡

        // getChildFragmentManager nests the pages in this fragment, so their lifecycle follows
        // this fragment rather than the activity.
        Find_tab_Adapter pagerAdapter = new Find_tab_Adapter(getChildFragmentManager(), list_fragment, list_title);
        vpFindFragmentPager.setAdapter(pagerAdapter);
        // Once linked to the pager, the tab bar takes its tabs from the adapter's page titles.
        tabFindFragmentTitle.setupWithViewPager(vpFindFragmentPager);
    }

    /**
     * getCount uses the title list, so the fragment list must be at least as long, or getItem
     * throws for a missing position.
     */
    class Find_tab_Adapter extends FragmentPagerAdapter {
        private List<Fragment> list_fragment;
        private List<String> list_Title;

        public Find_tab_Adapter(FragmentManager fm, List<Fragment> list, List<String> list_title) {
            super(fm);
            list_fragment = list;
            list_Title = list_title;
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title list; for positions below getCount it is
            // the position itself, e.g. 1 % 2 = 1.
            return list_Title.get(position % list_Title.size());
        }

    }
}
