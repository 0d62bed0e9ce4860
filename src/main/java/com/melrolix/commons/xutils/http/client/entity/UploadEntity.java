/*
 * Lets an upload entity receive a handler for progress callbacks.
 */
package com.melrolix.commons.xutils.http.client.entity;

import com.melrolix.commons.xutils.http.callback.RequestCallBackHandler;

public interface UploadEntity {
    public void setCallBackHandler(RequestCallBackHandler handler);
}
