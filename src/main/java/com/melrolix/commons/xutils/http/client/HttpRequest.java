package com.melrolix.commons.xutils.http.client;

/**
 * HTTP request names; toString gives the method as sent on the wire.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE, PATCH
    }
}
