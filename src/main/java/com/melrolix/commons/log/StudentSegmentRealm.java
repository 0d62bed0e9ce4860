/*
 * Stores one student segment, a time span for a user tied to an optional board session and an
 * optional test session, with times kept as epoch-millisecond longs. toPlainItem converts it into
 * a plain StudentSegment. Public getters and setters go through realmGet$ and realmSet$ accessors,
 * which in this class read and write the fields directly and which a Realm proxy subclass
 * overrides for stored objects. toPlainItem reads only through those getters.
 */
package com.melrolix.commons.log;

import io.realm.RealmObject;
import io.realm.StudentSegmentRealmRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.sql.Timestamp;

public class StudentSegmentRealm extends RealmObject implements StudentSegmentRealmRealmProxyInterface {

    /**
     * Primary key; each stored segment needs a distinct id, and toPlainItem does not copy it.
     */
    @PrimaryKey
    private long id;
    /**
     * Boxed Long, so a segment may have no board session; testSessionId is nullable in the same
     * way.
     */
    private Long boardSessionId;
    private long uid;
    private long startTime;
    private long endTime;
    private Long testSessionId;
    /**
     * Stored duration; toPlainItem ignores it and recomputes the span from endTime and startTime.
     */
    private long duration;

    public StudentSegmentRealm(){
        // a Realm proxy subclass binds its object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    /**
     * Builds the plain copy with Timestamps made from the millisecond times and a duration of end
     * minus start. For instance, start 10000 and end 25000 give 15000, and an end before the start
     * gives a negative duration.
     */
    public StudentSegment toPlainItem() {
        StudentSegment studentSegment = new StudentSegment();

        studentSegment.setTestSessionId(this.getTestSessionId());
        studentSegment.setBoardSessionId(this.getBoardSessionId());
        studentSegment.setUid(this.getUid());
        studentSegment.setStartTime(new Timestamp(this.getStartTime()));
        studentSegment.setEndTime(new Timestamp(this.getEndTime()));

        long duration = this.getEndTime() - this.getStartTime();
        studentSegment.setDuration(duration);

        return studentSegment;
    }

    /**
     * Reads through the accessor so an override in a proxy subclass supplies the stored value;
     * every other getter and setter does the same.
     */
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

    public long getDuration() {
        return realmGet$duration();
    }

    public void setDuration(long duration) {
        realmSet$duration(duration);
    }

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
