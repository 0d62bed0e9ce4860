/*
 * Declares realmGet$ and realmSet$ pairs for seven fields: id, uid, boardSessionId, action,
 * startTime, endTime and duration.
 */
package io.realm;

public interface StudentSocialRealmRealmProxyInterface {
    public long realmGet$id();
    public long realmGet$uid();
    /**
     * Boxed Long, so unlike the primitive numeric fields it can hold null.
     */
    public Long realmGet$boardSessionId();
    public String realmGet$action();
    public long realmGet$startTime();
    public long realmGet$endTime();
    public long realmGet$duration();
    public void realmSet$id(long value);
    public void realmSet$uid(long value);
    public void realmSet$boardSessionId(Long value);
    public void realmSet$action(String value);
    public void realmSet$startTime(long value);
    public void realmSet$endTime(long value);
    public void realmSet$duration(long value);
}
