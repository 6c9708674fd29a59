/*
 * Shows the oral-test comment screen by setting the title and hosting one CommentMainFragment in
 * the fragment_container view of activity_comment_main.
 */
package com.tornetia.app.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.ui.fragment.CommentMainFragment;

public class CommentMainActivity extends BaseActivity {
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_main;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("口试点评");
        // commit() only schedules the transaction, so the fragment's views appear after onCreate
        // returns, not during it.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,new CommentMainFragment()).commit();
    }
}
