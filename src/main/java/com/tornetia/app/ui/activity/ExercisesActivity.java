/*
 * Shows a pager of exercise fragments with one tab, titled from the "schoolType" and "type" intent
 * extras. onCreate sets the screen title and fills tabTitles and fragmentList side by side.
 * initData then builds the adapter from those titles, links the TabLayout to the ViewPager, gives
 * each tab a custom view and keeps the selected title in step with the visible page. The custom
 * views must exist before setTabSelected runs, because setTabSelected reads each tab's custom
 * view.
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
import com.tornetia.app.base.BaseFragmentActivity;
import com.tornetia.app.ui.fragment.ExercisesFragment;

import java.util.ArrayList;
import java.util.List;

public class ExercisesActivity extends BaseFragmentActivity {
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
        // schoolType 1 chooses among types 1 to 3. Any other schoolType, including a missing extra
        // (-1), chooses among types 4 to 6. A type outside the chosen branch's range leaves the
        // title as the layout set it.
        if (getIntent().getIntExtra("schoolType", -1) == 1) {
            if (getIntent().getIntExtra("type", -1) == 1) {
                setTitle().setText("初级题库");
            } else if (getIntent().getIntExtra("type", -1) == 2) {
                setTitle().setText("中级题库");
            } else if (getIntent().getIntExtra("type", -1) == 3) {
                setTitle().setText("高级题库");
            }
        }else{
            if (getIntent().getIntExtra("type", -1) == 4) {
                setTitle().setText("基本乐科一级");
            } else if (getIntent().getIntExtra("type", -1) == 5) {
                setTitle().setText("基本乐科二级");
            } else if (getIntent().getIntExtra("type", -1) == 6) {
                setTitle().setText("基本乐科三级");
            }
        }

        // tabTitles and fragmentList must stay index-aligned. The adapter's page count comes from
        // the tags, and getItem indexes fragmentList with the same position.
        tabTitles.add("听辩");
        // The fragment gets page index 0 and the raw type extra, which is -1 when the extra is
        // absent.
        fragmentList.add(ExercisesFragment.getInstance(0, getIntent().getIntExtra("type", -1)));
        initData();
    }

    private void initData() {
        // The tags are copied in after construction. getCount reads tags, so the copy has to
        // happen before setAdapter or the pager would start with zero pages.
        ExercisesActivity.TabPageIndicatorAdapter adapter = new ExercisesActivity.TabPageIndicatorAdapter(getSupportFragmentManager());
        adapter.getTags().addAll(tabTitles);
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's pages and titles, so
        // initCustomTab must come after it; called earlier, it would find no tabs to customise.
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
        // Only type 1 uses the item_tabitem layout. Every other type, including 4 to 6 and a
        // missing extra, uses item_solfeggio_title_list. Both loops mark every title selected, and
        // setTabSelected then clears all but one.
        if (getIntent().getIntExtra("type", -1) == 1) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(R.layout.item_tabitem);
                TextView title = tab.getCustomView().findViewById(R.id.tab_radio);
                title.setSelected(true);
                title.setText(tabTitles.get(i));
            }
        } else {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(R.layout.item_solfeggio_title_list);
                TextView title = tab.getCustomView().findViewById(R.id.tab_radio);
                title.setSelected(true);
                title.setText(tabTitles.get(i));
            }
        }
    }


    /**
     * Selects only the title at position and rewrites every title from tabTitles, so tabTitles
     * needs one entry per tab. A position outside the tab range leaves every title deselected.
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
     * Page count comes from tags, but pages come from the outer fragmentList, indexed by the same
     * position. fragmentList therefore needs at least as many entries as tags, or getItem throws
     * IndexOutOfBoundsException.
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
            // For any position the pager asks about, position is below tags.size(), so the modulo
            // returns the same index. An empty tags list makes the modulo throw
            // ArithmeticException.
            return tags.get(position % tags.size());
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        private String mSucaiType;

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager treat every existing page as removed after
            // notifyDataSetChanged, so pages are rebuilt instead of kept in place.
            return POSITION_NONE;
        }

        public void setSucaiType(String type) {
            this.mSucaiType = type;
        }

    }

}
