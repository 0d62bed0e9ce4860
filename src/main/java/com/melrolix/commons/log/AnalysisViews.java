/*
 * Holds one analysis view as plain fields with getters and setters, so it can be serialized apart
 * from any database object. The boxed Long ids stay null until set, while uid and duration are
 * primitives that start at 0.
 */
package com.melrolix.commons.log;

import java.sql.Timestamp;

/**
 * Plain, unmanaged record of one look at an analysis, built by AnalysisViewsRealm.toPlainItem
 * and uploaded to api/b/log/analysisViews. The session and question ids may be null.
 */
public class AnalysisViews {
    private Long testSessionId;
    private Long questionId;
    private Long boardSessionId;
    /**
     * Primitive, so an unset uid is sent as 0, not omitted.
     */
    private long uid;
    private Timestamp startTime;
    private Timestamp endTime;
    /**
     * Not computed from startTime and endTime here; the setter stores whatever the caller passes.
     */
    private long duration;

    public Long getTestSessionId() {
        return testSessionId;
    }

    public void setTestSessionId(Long testSessionId) {
        this.testSessionId = testSessionId;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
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
