/*
 * Stores one analysis-view event in Realm until AsyncEventReporter uploads it: the viewer's uid,
 * start and end times in epoch millis, and the test session, question and board session it belongs
 * to. The public getters and setters go through the realmGet$/realmSet$ accessors. For a plain
 * instance these read and write the fields directly, and a Realm-managed proxy subclass can
 * override them. toPlainItem converts a record into an AnalysisViews object for upload.
 */
package com.melrolix.commons.log;

import io.realm.AnalysisViewsRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.sql.Timestamp;

public class AnalysisViewsRealm extends RealmObject implements AnalysisViewsRealmRealmProxyInterface {
    /**
     * The reporter stores the start time here, so each event in this table needs a distinct start
     * millis.
     */
    @PrimaryKey
    private long id;

    private long uid;

    private long startTime;
    private long endTime;
    /**
     * Not set by the reporter; toPlainItem computes the duration from the two times instead of
     * reading this field.
     */
    private long duration;

    /**
     * Boxed so that each of these ids can be null when the event has no test session, question or
     * board session.
     */
    private Long testSessionId;
    private Long questionId;
    private Long boardSessionId;

    public AnalysisViewsRealm() {
        // Only instances created as Realm proxies take this branch, which links them to their
        // Realm context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public AnalysisViews toPlainItem() {
        AnalysisViews item = new AnalysisViews();
        item.setTestSessionId(realmGet$testSessionId());
        item.setQuestionId(realmGet$questionId());
        item.setBoardSessionId(realmGet$boardSessionId());
        item.setUid(realmGet$uid());
        item.setStartTime(new Timestamp(realmGet$startTime()));
        item.setEndTime(new Timestamp(realmGet$endTime()));
        // Derived rather than copied: a start of 1000 and an end of 4500 give a duration of 3500
        // ms.
        item.setDuration(realmGet$endTime() - realmGet$startTime());
        return item;
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public Long getBoardSessionId() {
        return realmGet$boardSessionId();
    }

    public void setBoardSessionId(Long boardSessionId) {
        realmSet$boardSessionId(boardSessionId);
    }

    public long getUid() {
        return realmGet$uid();
    }

    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    public long getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(long startTime) {
        realmSet$startTime(startTime);
    }

    public long getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(long endTime) {
        realmSet$endTime(endTime);
    }

    public Long getTestSessionId() {
        return realmGet$testSessionId();
    }

    public void setTestSessionId(Long testSessionId) {
        realmSet$testSessionId(testSessionId);
    }

    public Long getQuestionId() {
        return realmGet$questionId();
    }

    public void setQuestionId(Long questionId) {
        realmSet$questionId(questionId);
    }

    public long getDuration() {
        return realmGet$duration();
    }

    public void setDuration(long duration) {
        realmSet$duration(duration);
    }

    /**
     * The public getters and setters above delegate here, so a proxy override of these accessors
     * changes storage for both.
     */
    @Override
    public Long realmGet$boardSessionId() {
        return boardSessionId;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public long realmGet$endTime() {
        return endTime;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Long realmGet$questionId() {
        return questionId;
    }

    @Override
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public Long realmGet$testSessionId() {
        return testSessionId;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$boardSessionId(Long boardSessionId) {
        this.boardSessionId = boardSessionId;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$endTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$questionId(Long questionId) {
        this.questionId = questionId;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$testSessionId(Long testSessionId) {
        this.testSessionId = testSessionId;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }
}
