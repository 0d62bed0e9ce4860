// Stand-in for Realm (io.realm), whose Java library runs only on its native engine: the stored objects a
// query found, as a list taken when findAll ran.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm.Store store;

    RealmResults(Realm.Store store, List<E> items) {
        super(items);
        this.store = store;
    }

    /** Deletes every object of these results from the store; the list is empty afterwards. */
    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        boolean any = !isEmpty();
        for (E item : this) {
            store.remove(item);
        }
        clear();
        return any;
    }
}
