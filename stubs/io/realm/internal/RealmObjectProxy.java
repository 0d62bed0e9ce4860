// Stand-in for Realm (io.realm), whose Java library runs only on its native engine: the type of a
// database-backed proxy object. The in-memory store here makes no proxies, so no object is one.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
