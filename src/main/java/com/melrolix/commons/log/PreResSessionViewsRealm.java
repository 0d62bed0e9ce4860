/*
 * Stores one record of a user viewing an item within a session, with start and end times kept as
 * epoch-millisecond longs, and converts it into a plain PreResSessionViews whose times are
 * java.sql.Timestamp values. Each public getter and setter goes through a realmGet$ or realmSet$
 * accessor. In this class those accessors only read or write the matching field, and a Realm proxy
 * subclass overrides them so the same calls reach the stored row.
 */
package com.melrolix.commons.log;

import io.realm.PreResSessionViewsRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.sql.Timestamp;

public class PreResSessionViewsRealm extends RealmObject implements PreResSessionViewsRealmRealmProxyInterface {

    /**
     * Primary key, so each record stored in one Realm needs its own id.
     */
    @PrimaryKey
    private long id;
    /**
     * Boxed so it can be null, unlike the other ids; toPlainItem passes a null through unchanged.
     */
    private Long preResSessionId;

    private long preResItemId;

    private long uid;

    /**
     * Milliseconds since the epoch, since toPlainItem hands it to the Timestamp(long) constructor;
     * the same holds for endTime.
     */
    private long startTime;


    private long endTime;

    private long classSessionId;

    public PreResSessionViewsRealm() {
        // a Realm proxy subclass binds its object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies every field except id into a new unmanaged PreResSessionViews, reading through the
     * getters so a managed proxy yields its stored values; for example startTime 1500 becomes a
     * Timestamp 1.5 seconds after the epoch. Unlike the segment and social classes, no duration is
     * derived here.
     */
    public PreResSessionViews toPlainItem() {
        PreResSessionViews preResSessionViews = new PreResSessionViews();

        preResSessionViews.setClassSessionId(this.getClassSessionId());
        preResSessionViews.setPreResSessionId(this.getPreResSessionId());
        preResSessionViews.setPreResItemId(this.getPreResItemId());
        preResSessionViews.setUid(this.getUid());
        preResSessionViews.setStartTime(new Timestamp(this.getStartTime()));
        preResSessionViews.setEndTime(new Timestamp(this.getEndTime()));

        return preResSessionViews;
    }
    /**
     * Delegates to the accessor rather than the field so that an override in a proxy subclass
     * takes effect; the other getters and setters follow the same pattern.
     */
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public Long getPreResSessionId() {
        return realmGet$preResSessionId();
    }

    public void setPreResSessionId(Long preResSessionId) {
        realmSet$preResSessionId(preResSessionId);
    }

    public long getPreResItemId() {
        return realmGet$preResItemId();
    }

    public void setPreResItemId(long preResItemId) {
        realmSet$preResItemId(preResItemId);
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

    public long getClassSessionId() {
        return realmGet$classSessionId();
    }

    public void setClassSessionId(long classSessionId) {
        realmSet$classSessionId(classSessionId);
    }

    @Override
    public long realmGet$classSessionId() {
        return classSessionId;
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
    public long realmGet$preResItemId() {
        return preResItemId;
    }

    @Override
    public Long realmGet$preResSessionId() {
        return preResSessionId;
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
    public void realmSet$classSessionId(long classSessionId) {
        this.classSessionId = classSessionId;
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
    public void realmSet$preResItemId(long preResItemId) {
        this.preResItemId = preResItemId;
    }

    @Override
    public void realmSet$preResSessionId(Long preResSessionId) {
        this.preResSessionId = preResSessionId;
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
