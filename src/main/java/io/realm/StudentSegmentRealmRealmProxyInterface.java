/*
 * Declares realmGet$ and realmSet$ pairs for seven fields: id, uid, two session ids, startTime,
 * endTime and duration.
 */
package io.realm;

public interface StudentSegmentRealmRealmProxyInterface {
    public long realmGet$id();
    public long realmGet$uid();
    /**
     * Both session ids are boxed Long and may be null, while the other fields are primitive.
     */
    public Long realmGet$boardSessionId();
    public Long realmGet$testSessionId();
    public long realmGet$startTime();
    public long realmGet$endTime();
    public long realmGet$duration();
    public void realmSet$id(long value);
    public void realmSet$uid(long value);
    public void realmSet$boardSessionId(Long value);
    public void realmSet$testSessionId(Long value);
    public void realmSet$startTime(long value);
    public void realmSet$endTime(long value);
    public void realmSet$duration(long value);
}
