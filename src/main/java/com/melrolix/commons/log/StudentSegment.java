/*
 * Plain, unmanaged copy of a student segment, filled by StudentSegmentRealm.toPlainItem with
 * Timestamps in place of the stored millisecond longs.
 */
package com.melrolix.commons.log;

import java.sql.Timestamp;

public class StudentSegment {
    /**
     * Boxed so it may be null; testSessionId likewise.
     */
    private Long boardSessionId;
    private long uid;
    private Timestamp startTime;
    private Timestamp endTime;
    private Long testSessionId;
    /**
     * In milliseconds, end minus start, when built by toPlainItem; the setters here do not keep it
     * in step with startTime and endTime.
     */
    private long duration;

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

    public Long getTestSessionId() {
        return testSessionId;
    }

    public void setTestSessionId(Long testSessionId) {
        this.testSessionId = testSessionId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
