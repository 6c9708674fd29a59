package com.tornetia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import wendu.dsbridge.DWebView;

/**
 * The app's web view: a DSBridge web view with a thin progress bar along its top edge while a
 * page loads.
 */
public class ProgressWebview extends DWebView {
    private final ProgressBar progressbar;

    public ProgressWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 8, 0, 0));
        addView(progressbar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressbar.setProgress(newProgress);
                progressbar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
            }
        });
    }
}
