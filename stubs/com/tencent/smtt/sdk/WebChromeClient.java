// Stand-in for Tencent X5 (com.tencent.smtt), which no reachable registry serves: told of a page's load
// progress by a com.tencent.smtt.sdk.WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
