/*
 * Declares paired accessors for a long updateTime and a String key and value.
 */
package io.realm;

public interface OEdCacheRealmRealmProxyInterface {
    public long realmGet$updateTime();
    public String realmGet$key();
    public String realmGet$value();
    public void realmSet$updateTime(long value);
    public void realmSet$key(String value);
    public void realmSet$value(String value);
}
