/*
 * Implements ISupportUtils by forwarding events to SupportUtils with AppContext's HttpUtils.
 */
package com.melrolix.classroom.std.support;

import com.melrolix.classroom.std.AppContext;

public class AppSupportUtils implements ISupportUtils {
	
	@Override
	public void reportEvent(String type, String message) {
		SupportUtils.reportEvent(AppContext.getHttpUtils(), type, message, false);
	}
	
}
