package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.ui.fragment.PrimaryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's practice: a tab per level with that level's practice entries, and the practice
 * history statistics from the title bar.
 */
public class MinePracticeActivity extends BaseActivity {
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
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
        setTitle().setText("我的练习");
        setRightTitle().setText("历史练习统计");
        setRightTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MinePracticeActivity.this, HistoricalStatisticsActivity.class));
            }
        });
        fragmentList.add(PrimaryFragment.newInstance("1"));
        fragmentList.add(PrimaryFragment.newInstance("2"));
        stringList.add("初级");
        stringList.add("中级");
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return stringList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        tabs.setupWithViewPager(viewpager);
    }
}
