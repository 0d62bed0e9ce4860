// Stand-in for Tencent X5 (com.tencent.smtt), which no reachable registry serves: the error of a failed
// load, as handed to WebViewClient.onReceivedError.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
}
