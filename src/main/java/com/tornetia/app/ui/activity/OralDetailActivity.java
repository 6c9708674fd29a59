package com.tornetia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.bean.ShichangByTypeid;
import com.tornetia.app.ui.fragment.OralDetailFragment;

import java.util.List;

/**
 * Oral questions, one OralDetailFragment a page: the "content" list, opened at page "number".
 * The fragments read the other extras ("smalltype", "bigtype", "istest") from this intent and
 * the small type from baseSmallType.
 */
public class OralDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oraldetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSmallType = getIntent().getStringExtra("smalltype");
        final List<ShichangByTypeid.DataBean> content = (List<ShichangByTypeid.DataBean>) getIntent().getSerializableExtra("content");
        ViewPager viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return OralDetailFragment.newInstance(content.get(position).getKoushi());
            }

            @Override
            public int getCount() {
                return content.size();
            }
        });
        viewpager.setCurrentItem(getIntent().getIntExtra("number", 0));
    }
}
