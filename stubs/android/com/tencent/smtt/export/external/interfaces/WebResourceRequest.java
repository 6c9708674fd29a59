// Stand-in for com.tencent.smtt.export.external.interfaces.WebResourceRequest of Tencent's X5 web
// engine: a resource request of the page, with the members of Android's own request.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest extends android.webkit.WebResourceRequest {
}
