package com.tornetia.app.ui.activity;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebViewClient;
import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.view.ProgressWebview;

/**
 * Shows the web page of the "url" extra under the "title" extra; links open in the same view.
 */
public class WebViewActivity extends BaseActivity {
    private ProgressWebview webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dweb_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.dwebview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
