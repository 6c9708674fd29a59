/*
 * Shows a test result whose title and content arrive as intent extras, and offers two ways out.
 * One hands the content back to the caller with result code 2 and closes. The other first finishes
 * the question screen through the static TestQuestionsActivity.activity, then closes itself.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;

public class TestResultActivity extends BaseActivity {

    @BindView(R.id.txt_content)
    TextView txtContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testresult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText(getIntent().getStringExtra("title"));
        txtContent.setText(getIntent().getStringExtra("content"));
    }

    @OnClick({R.id.txt_huigui, R.id.txt_zaici})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_huigui:
                Intent intent=new Intent();
                intent.putExtra("content",getIntent().getStringExtra("content"));
                // The caller receives result code 2, with the content extra passed back unchanged.
                setResult(2,intent);
                finish();
                break;
            case R.id.txt_zaici:
                // The static reference must already be set by the question screen, or this tap
                // fails.
                TestQuestionsActivity.activity.finish();
                finish();
                break;
        }
    }
}
