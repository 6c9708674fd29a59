/*
 * Builds the membership screen as a two-page pager with one custom tab per page, then opens it on
 * the page the caller asks for. startAction packs the extras into the intent. onCreate registers
 * the activity with payActivityManager, fills the page and title lists, sets the adapter and tabs,
 * and finally picks the starting page; that order matters because each step reads what the one
 * before it made.
 */
package com.tornetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.ui.fragment.ActivationCodeFragment;
import com.tornetia.app.ui.fragment.VipFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Membership: buying one (VipFragment) or activating one with a code (ActivationCodeFragment).
 * Extras: "type" the VIP type 1..6, "typeJump" the tab shown first (0 buy, 1 code), "is_call"
 * whether a web page's vipAction opened it. A finished purchase closes it through
 * payActivityManager.
 */
public class VipListActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    /**
     * fragmentList and tabTitles run in parallel: index i of each belongs to the same page, so
     * entries must be added to both in the same order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    public static void startAction(Context context, boolean isCall, int bigType, int typeJump) {
        Intent intent = new Intent(context, VipListActivity.class);
        intent.putExtra("is_call", isCall);
        intent.putExtra("type", bigType);
        intent.putExtra("typeJump", typeJump);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_viplist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here so the payment flow can close this screen once a purchase finishes.
        payActivityManager.putActivity(this, false);
        setTitle().setText("会员中心");
        fragmentList.add(VipFragment.getInstance());
        fragmentList.add(ActivationCodeFragment.getInstance());
        tabTitles.add("开通会员");
        tabTitles.add("激活码");
        // The adapter reads the two lists live rather than copying them, which is why they are
        // filled before setAdapter.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });
        // setupWithViewPager makes one tab per page from getPageTitle. The loop then swaps in
        // item_tabitem, whose own label view tab_radio must get the title by hand.
        tabs.setupWithViewPager(viewpager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).setCustomView(R.layout.item_tabitem);
            ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_radio)).setText(tabTitles.get(i));
        }
        // With no typeJump extra this is 0, the buy page; 1 opens the activation-code page, and
        // ViewPager clamps out-of-range values to its pages.
        viewpager.setCurrentItem(getIntent().getIntExtra("typeJump", 0));
    }
}
