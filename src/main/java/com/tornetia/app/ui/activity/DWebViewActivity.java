/*
 * Opens a web page in a ProgressWebview, reading the url and title from the Intent extras that
 * startAction sets. Only pages on the same scheme and host as Constant.BASE_URL get the JsApi
 * object and have the stored access_token appended to their URL. callResult lets a result map send
 * the view to another app page. onDestroy tears down the view and then calls CallUnit's init.
 */
package com.tornetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tornetia.app.JsApi.JsApi;
import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.call.ActivityCallResult;
import com.tornetia.app.call.CallUnit;
import com.tornetia.app.http.Constant;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.view.ProgressWebview;

import java.util.HashMap;

public class DWebViewActivity extends BaseActivity implements ActivityCallResult {
    private ProgressWebview dWebView;
    private String url;
    private static final String TAG = "DWebViewActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dweb_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dWebView = findViewById(R.id.dwebview);
        setNavTitle(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");

        String authorzation = SharedPreferenceUtils.getValue(this, "access_token");
        JsApi jsApi = new JsApi();
        jsApi.setContext(this);
        jsApi.setUrl(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This call exists only from KITKAT onward, hence the version guard.
            ProgressWebview.setWebContentsDebuggingEnabled(false);
        }
        if (isAppUrl(url)) {
            dWebView.addJavascriptObject(jsApi, null);
        }
        dWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // The override only returns the default, so no request is altered.
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });
        // If the url extra is missing, isAppUrl returns false and String.valueOf loads the text
        // "null".
        dWebView.loadUrl(isAppUrl(url) ? url + authorzation : String.valueOf(url));
    }

    /**
     * Returns the url from the Intent. Pages loaded later through callResult do not change it,
     * because callResult uses a local variable with the same name.
     */
    public String getUrl() {
        return url;
    }

    private static boolean isAppUrl(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        Uri uri = Uri.parse(target);
        Uri base = Uri.parse(Constant.BASE_URL);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void callResult(HashMap map) {
        Log.i(TAG, "callResult");
        // The token is read again here, so a token saved after onCreate is the one used.
        String authorzation = SharedPreferenceUtils.getValue(DWebViewActivity.this, "access_token");
        String url = (String) map.get("url");
        Log.i(TAG, String.valueOf(url));
        // An empty, missing or foreign "url" in the map leaves the current page, which may hold the
        // JS object, as it is.
        if (isAppUrl(url)) {
            // The load is posted to the UI thread because WebView methods must run there, and this
            // callback may arrive on another thread.
            runOnUiThread(() -> dWebView.loadUrl(url + authorzation));
        }
    }

    public static void startAction(Context context, String url, String title) {
        Intent mIntent = new Intent(context, DWebViewActivity.class);
        mIntent.putExtra("title", title);
        mIntent.putExtra("url", url);
        context.startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        if (dWebView != null) {
            // Loads a blank page, clears history and detaches the view from its parent before
            // destroy. The field is then set to null.
            dWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            dWebView.clearHistory();
            ((ViewGroup) dWebView.getParent()).removeView(dWebView);
            dWebView.destroy();
            dWebView = null;
        }
        // This runs on every destroy, even when no web view was created.
        CallUnit.getInstance().init();
        super.onDestroy();
    }
}
