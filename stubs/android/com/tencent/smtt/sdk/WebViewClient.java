// Stand-in for com.tencent.smtt.sdk.WebViewClient of Tencent's X5 web engine: the page's events,
// passed on by the stand-in WebView.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {

    /** A response to use instead of loading the request; null (the default) loads it. */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }
}
