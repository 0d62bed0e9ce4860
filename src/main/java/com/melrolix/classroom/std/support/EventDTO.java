/*
 * Plain carrier for one event in a batch report, with getters and setters only and no checks, so
 * nothing here enforces the message length limit or rejects a null field.
 */
package com.melrolix.classroom.std.support;

import java.sql.Timestamp;

/**
 * One reported event: who, when, what type, and its message (at most 5120 chars, SupportUtils).
 */
public class EventDTO {
    private Long uid;
    private Timestamp time;
    private String type;
    private String message;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Timestamp getTime() {
        return time;
    }

    public void setTime(Timestamp time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
