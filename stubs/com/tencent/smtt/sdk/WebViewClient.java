// Stand-in for Tencent X5 (com.tencent.smtt), which no reachable registry serves: told of page loads by a
// com.tencent.smtt.sdk.WebView, which hands on android.webkit's callbacks.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

public class WebViewClient {
    /** true: the app handles the URL itself; false: the view loads it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** The main page failed to load. */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** A page or one of its resources failed to load. */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }
}
