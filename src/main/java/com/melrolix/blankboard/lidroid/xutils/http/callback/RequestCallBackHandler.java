/*
 * Progress callback taking total and current counts and a force-UI flag.
 */
package com.melrolix.blankboard.lidroid.xutils.http.callback;

public interface RequestCallBackHandler {
	public boolean updateProgress(long total, long current, boolean forceUpdateUI);
}
