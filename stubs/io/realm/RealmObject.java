// Stand-in for Realm (io.realm), whose Java library runs only on its native engine: the base of stored
// classes. An object returned by a query or a copyToRealm call is the stored one ("managed"): changes
// made to it inside a transaction are the store's.
package io.realm;

public abstract class RealmObject {
    /** The store holding this object, null while it is not stored. */
    transient Realm.Store store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("This object is not stored in a Realm.");
        }
        store.checkInTransaction();
        store.remove(this);
    }
}
