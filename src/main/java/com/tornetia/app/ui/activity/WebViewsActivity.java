package com.tornetia.app.ui.activity;

/**
 * Shows an agreement page ("url" extra) under the "title" extra, as WebViewActivity does.
 */
public class WebViewsActivity extends WebViewActivity {
}
