// Stand-in for Realm (io.realm), whose Java library runs only on its native engine: a query on one stored
// class; conditions are joined with AND and compare the named field of each object.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    private Object value(Object item, String fieldName) {
        Field field = Realm.findField(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
        }
        try {
            return field.get(item);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private RealmQuery<E> equal(String fieldName, Object expected) {
        Realm.findFieldOrThrow(clazz, fieldName);
        conditions.add(item -> {
            Object actual = value(item, fieldName);
            // A value whose type differs from the field's simply fails to match here, where Realm
            // throws on the type mismatch.
            if (actual instanceof Number && expected instanceof Number) {
                return ((Number) actual).doubleValue() == ((Number) expected).doubleValue();
            }
            return Objects.equals(actual, expected);
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        Realm.findFieldOrThrow(clazz, fieldName);
        conditions.add(item -> {
            Object actual = value(item, fieldName);
            return actual instanceof Number && ((Number) actual).longValue() < value;
        });
        return this;
    }

    private boolean matches(Object item) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(item)) return false;
        }
        return true;
    }

    /**
     * The query keeps no link to the Realm instance, so it still runs after that instance is
     * closed, where Realm throws.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E item : store.all(clazz)) {
            if (matches(item)) found.add(item);
        }
        return new RealmResults<>(store, found);
    }

    public E findFirst() {
        for (E item : store.all(clazz)) {
            if (matches(item)) return item;
        }
        return null;
    }
}
