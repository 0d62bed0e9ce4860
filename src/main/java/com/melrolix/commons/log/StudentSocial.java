/*
 * Carries one social action on a board as plain fields with getters and setters, ready to be
 * serialized. Nothing here checks that endTime follows startTime or that duration matches them.
 */
package com.melrolix.commons.log;

import java.sql.Timestamp;

/**
 * Plain, unmanaged record of one social action on a board (action name, times, duration in ms),
 * built by StudentSocialRealm.toPlainItem and uploaded to api/b/log/socials.
 */
public class StudentSocial {
    /**
     * Free text set by the caller, not a value of the Action enum.
     */
    private String action;
    /**
     * Boxed, so it stays null until set.
     */
    private Long boardSessionId;
    private long uid;
    private Timestamp startTime;
    private Timestamp endTime;
    private long duration;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Long getBoardSessionId() {
        return boardSessionId;
    }

    public void setBoardSessionId(Long boardSessionId) {
        this.boardSessionId = boardSessionId;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
