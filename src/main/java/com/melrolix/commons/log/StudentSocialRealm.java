/*
 * Stores one social action by a user, named by the action string and tied to an optional board
 * session, with its start and end times as epoch-millisecond longs. toPlainItem converts it into a
 * plain StudentSocial. As in the other Realm classes here, the public getters and setters route
 * through realmGet$ and realmSet$ accessors, which touch the fields directly and which a Realm
 * proxy subclass overrides for stored objects.
 */
package com.melrolix.commons.log;

import io.realm.RealmObject;
import io.realm.StudentSocialRealmRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.sql.Timestamp;

public class StudentSocialRealm extends RealmObject implements StudentSocialRealmRealmProxyInterface {

    /**
     * Primary key, left out of the plain copy made by toPlainItem.
     */
    @PrimaryKey
    private long id;

    /**
     * Boxed so the action can exist without a board session.
     */
    private Long boardSessionId;
    private long uid;
    private long startTime;
    private long endTime;

    /**
     * Action label, copied as is and possibly null.
     */
    private String action;

    /**
     * Persisted duration, which toPlainItem does not read; it derives its own from the times.
     */
    private long duration;

    public StudentSocialRealm() {
        // a Realm proxy subclass binds its object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies action, board session and uid, wraps both times in Timestamps, and sets duration to
     * endTime minus startTime; for example 3000 and 8000 give 5000 milliseconds.
     */
    public StudentSocial toPlainItem() {
        StudentSocial studentSocial = new StudentSocial();

        studentSocial.setAction(this.getAction());
        studentSocial.setBoardSessionId(this.getBoardSessionId());
        studentSocial.setUid(this.getUid());

        studentSocial.setStartTime(new Timestamp(this.getStartTime()));
        studentSocial.setEndTime(new Timestamp(this.getEndTime()));

        long duration = this.getEndTime() - this.getStartTime();
        studentSocial.setDuration(duration);
        return studentSocial;
    }

    /**
     * Goes through the accessor, not the field, so a proxy subclass can serve the stored value;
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

    public String getAction() {
        return realmGet$action();
    }

    public void setAction(String action) {
        realmSet$action(action);
    }

    public long getDuration() {
        return realmGet$duration();
    }

    public void setDuration(long duration) {
        realmSet$duration(duration);
    }

    @Override
    public String realmGet$action() {
        return action;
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
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$action(String action) {
        this.action = action;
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
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }
}
