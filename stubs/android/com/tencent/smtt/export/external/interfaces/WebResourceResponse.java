// Stand-in for com.tencent.smtt.export.external.interfaces.WebResourceResponse of Tencent's X5 web
// engine: the answer a client gives to a request instead of the network's, as Android's own.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
