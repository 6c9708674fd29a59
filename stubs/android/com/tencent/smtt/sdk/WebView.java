// Stand-in for com.tencent.smtt.sdk.WebView of Tencent's X5 web engine (TBS), which cannot be had
// here: Android's own WebView renders the page, and the X5 client classes are adapted to it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.lang.reflect.Proxy;

public class WebView extends android.webkit.WebView {

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The client sees every resource request of the page; a null answer lets the engine load it,
     * and links open in this view.
     */
    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, final android.webkit.WebResourceRequest request) {
                WebResourceRequest x5Request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                        new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.invoke(request, args));
                return client.shouldInterceptRequest(WebView.this, x5Request);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }
        });
    }
}
