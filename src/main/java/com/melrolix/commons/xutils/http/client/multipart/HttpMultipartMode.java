package com.melrolix.commons.xutils.http.client.multipart;

/**
 * The multipart encoding modes for HTTP entities.
 */
public enum HttpMultipartMode {

    STRICT,

    BROWSER_COMPATIBLE,
}
