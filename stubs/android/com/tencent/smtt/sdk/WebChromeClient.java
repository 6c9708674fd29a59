// Stand-in for com.tencent.smtt.sdk.WebChromeClient of Tencent's X5 web engine: the page's
// loading progress, passed on by the stand-in WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    /** newProgress runs from 0 to 100 while a page loads. */
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
