/*
 * A progress callback whose boolean result lets a transfer continue or stop early.
 */
package com.melrolix.commons.xutils.http.callback;

public interface RequestCallBackHandler {

    boolean updateProgress(long total, long current, boolean forceUpdate);
}
