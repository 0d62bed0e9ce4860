/*
 * Plain mutable bean for one viewing record: the session and item ids, the user id, start and end
 * times, and the class session id. It has only a no-argument constructor and setters, so callers
 * fill in each field; unset primitive fields read as 0 and the Timestamps as null.
 */
package com.melrolix.commons.log;

import java.sql.Timestamp;

public class PreResSessionViews {
    /**
     * Boxed Long so an unassigned session id reads as null, while the other ids are primitives
     * that default to 0.
     */
    private Long preResSessionId;
    private long preResItemId;
    private long uid;
    /**
     * java.sql.Timestamp values, null until set; nothing here checks that endTime is not before
     * startTime.
     */
    private Timestamp startTime;
    private Timestamp endTime;
    private long classSessionId;

    public PreResSessionViews() {

    }

    public Long getPreResSessionId() {
        return preResSessionId;
    }

    public void setPreResSessionId(Long preResSessionId) {
        this.preResSessionId = preResSessionId;
    }

    public long getPreResItemId() {
        return preResItemId;
    }

    public void setPreResItemId(long preResItemId) {
        this.preResItemId = preResItemId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Timestamp getStartTime() {
        return startTime;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    public Timestamp getEndTime() {
        return endTime;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public long getClassSessionId() {
        return classSessionId;
    }

    public void setClassSessionId(long classSessionId) {
        this.classSessionId = classSessionId;
    }
}
