/*
 * Declares realmGet$ and realmSet$ pairs for seven fields: id, uid, preResSessionId, preResItemId,
 * classSessionId, startTime and endTime.
 */
package io.realm;

public interface PreResSessionViewsRealmRealmProxyInterface {
    public long realmGet$id();
    public long realmGet$uid();
    /**
     * The only boxed Long here, so among the numeric fields only this one can be null.
     */
    public Long realmGet$preResSessionId();
    public long realmGet$preResItemId();
    public long realmGet$classSessionId();
    public long realmGet$startTime();
    public long realmGet$endTime();
    public void realmSet$id(long value);
    public void realmSet$uid(long value);
    public void realmSet$preResSessionId(Long value);
    public void realmSet$preResItemId(long value);
    public void realmSet$classSessionId(long value);
    public void realmSet$startTime(long value);
    public void realmSet$endTime(long value);
}
