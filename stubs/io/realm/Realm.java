// Stand-in for Realm (io.realm), whose Java library runs only on its native engine: a store of objects
// kept in memory, one per configuration name, shared by every instance and thread of the process. Writes
// happen inside a transaction, and one transaction runs at a time.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    private static final Map<String, Store> stores = new HashMap<>();
    private static volatile boolean initialized;
    private static volatile RealmConfiguration defaultConfiguration;

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        initialized = true;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (!initialized || configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        synchronized (Realm.class) {
            Store store = stores.get(configuration.name);
            if (store == null) {
                store = new Store();
                stores.put(configuration.name, store);
            }
            // Each call returns a new instance over the shared store, and any thread may use it;
            // Realm confines an instance to the thread that opened it and throws when another
            // thread uses it.
            return new Realm(store);
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    /** Every instance reads the one store, so there is nothing to catch up with. */
    public void refresh() {
        checkOpen();
    }

    public void beginTransaction() {
        checkOpen();
        // The lock is reentrant, so a second beginTransaction on the same thread succeeds and
        // needs a second commit before other threads can write, whereas Realm throws when the
        // instance already has an open transaction.
        store.lock.lock();
    }

    public void commitTransaction() {
        checkOpen();
        if (!store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        store.lock.unlock();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    /** Stores a copy of the object and returns the copy; an object with a taken primary key is refused. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        store.checkInTransaction();
        if (store.findByPrimaryKey(object) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue(object));
        }
        // The copy is shallow: fields pointing to other RealmObjects or lists keep the caller's
        // objects, which are not stored, while Realm copies the whole graph of referenced objects
        // into the store.
        return store.add(copy(object));
    }

    /** Stores a copy of the object, in place of any stored object with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        store.checkInTransaction();
        if (primaryKeyField(object.getClass()) == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key.");
        }
        RealmObject old = store.findByPrimaryKey(object);
        if (old != null) {
            store.remove(old);
        }
        return store.add(copy(object));
    }

    /** Ends this instance; a transaction it left open ends here, its changes kept. */
    @Override
    public void close() {
        if (closed) return;
        while (store.lock.isHeldByCurrentThread()) {
            store.lock.unlock();
        }
        closed = true;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Field field : fields(object.getClass())) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't copy " + object.getClass().getName() + " into the Realm", e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field findField(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        return null;
    }

    static Field findFieldOrThrow(Class<?> clazz, String name) {
        Field field = findField(clazz, name);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
        }
        return field;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    private static Object primaryKeyValue(RealmObject object) {
        Field field = primaryKeyField(object.getClass());
        try {
            return field == null ? null : field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The objects of one configuration, by class, in insertion order. */
    static class Store {
        final ReentrantLock lock = new ReentrantLock();
        private final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();

        void checkInTransaction() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }

        synchronized <E extends RealmObject> E add(E object) {
            List<RealmObject> list = objects.get(object.getClass());
            if (list == null) {
                list = new ArrayList<>();
                objects.put(object.getClass(), list);
            }
            list.add(object);
            // A stored object stays a plain Java object, so setting its fields outside a
            // transaction is not refused here, unlike a Realm managed object, which throws.
            object.store = this;
            return object;
        }

        synchronized void remove(RealmObject object) {
            List<RealmObject> list = objects.get(object.getClass());
            if (list != null && list.removeIf(o -> o == object)) {
                object.store = null;
            }
        }

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
            List<E> result = new ArrayList<>();
            List<RealmObject> list = objects.get(clazz);
            if (list != null) {
                for (RealmObject object : list) result.add((E) object);
            }
            return result;
        }

        synchronized RealmObject findByPrimaryKey(RealmObject object) {
            Field key = primaryKeyField(object.getClass());
            if (key == null) return null;
            Object value = primaryKeyValue(object);
            for (RealmObject stored : all(object.getClass())) {
                try {
                    if (java.util.Objects.equals(key.get(stored), value)) return stored;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return null;
        }
    }
}
