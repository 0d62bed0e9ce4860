/*
 * Plain record of one failed call, holding when it happened, the HTTP method, the URL and the
 * exception text; it has only getters and setters, so any field may be null and nothing is
 * validated.
 */
package com.melrolix.classroom.std.support;

import java.sql.Timestamp;

/**
 * One failed HTTP call, kept as JSON in the shared preferences until it is reported.
 */
public class HttpExpEvent {
    private Timestamp timestamp;
    private String method;
    private String url;
    private String exception;

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
}
