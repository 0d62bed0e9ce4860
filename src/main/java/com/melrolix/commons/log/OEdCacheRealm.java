/*
 * Realm model row behind OEdCache: a unique string key, a millisecond updateTime used for expiry,
 * and a string value. The realmGet$/realmSet$ methods implement the Realm proxy interface, and the
 * public getters and setters route through them, so when the object is a managed proxy subclass
 * that overrides those methods, reads and writes reach the database rather than the plain fields.
 */
package com.melrolix.commons.log;

import io.realm.OEdCacheRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class OEdCacheRealm extends RealmObject implements OEdCacheRealmRealmProxyInterface {

    /**
     * As primary key, key lets copyToRealmOrUpdate replace an existing row instead of adding a
     * duplicate, and lets lookups by key return at most one row.
     */
    @PrimaryKey
    private String key;
    private long updateTime;
    private String value;

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public long realmGet$updateTime() {
        return this.updateTime;
    }

    @Override
    public String realmGet$value() {
        return this.value;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$updateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    /**
     * Only a proxy instance gets its object context injected; a plain unmanaged instance just
     * holds its own fields.
     */
    public OEdCacheRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    public long getUpdateTime() {
        return realmGet$updateTime();
    }

    public void setUpdateTime(long updateTime) {
        realmSet$updateTime(updateTime);
    }
}
