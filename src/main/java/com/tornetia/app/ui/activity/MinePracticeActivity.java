/*
 * Hosts MainCommentFragment in fl_content under a titled bar. The right-hand title opens
 * HistoricalStatisticsActivity, and the layout comes from getLayoutId.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.ui.fragment.MainCommentFragment;

/**
 * The student's practice: MainCommentFragment's tab per level with that level's practice entries,
 * and the practice history statistics from the title bar.
 */
public class MinePracticeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_practice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle().setText("我的练习");
        setRightTitle().setText("历史练习统计");
        setRightTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MinePracticeActivity.this, HistoricalStatisticsActivity.class));
            }
        });
        // Only a fresh start adds the fragment: after recreation the fragment manager restores the
        // one already added, and adding it again would stack a second copy in fl_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MainCommentFragment()).commit();
        }
    }
}
