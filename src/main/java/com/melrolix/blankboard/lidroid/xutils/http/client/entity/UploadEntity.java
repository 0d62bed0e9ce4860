/*
 * Entity that accepts a RequestCallBackHandler, whose updateProgress takes total and current
 * counts.
 */
package com.melrolix.blankboard.lidroid.xutils.http.client.entity;

import com.melrolix.blankboard.lidroid.xutils.http.callback.RequestCallBackHandler;

public interface UploadEntity {
	public void setCallBackHandler(RequestCallBackHandler callBackHandler);
}
