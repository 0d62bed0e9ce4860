/*
 * Declares a hook that derives a new HTTP request from a received response.
 */
package com.melrolix.commons.xutils.http.callback;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

public interface HttpRedirectHandler {
    HttpRequestBase getDirectRequest(HttpResponse response);
}
