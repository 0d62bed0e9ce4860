package com.melrolix.commons.utils;

import java.util.concurrent.locks.Lock;

import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Creates its object on first use with the factory, under the named lock of LockUtils, and keeps
 * it until reset.
 */
public class ObjectHolder<T> {
    private final String lockName;
    private final Func0<T> factory;
    private volatile T value;

    public ObjectHolder(String lockName, Func0<T> factory) {
        this.lockName = lockName;
        this.factory = factory;
    }

    public T get() {
        T v = value;
        if (v == null) {
            Lock lock = LockUtils.getLock(lockName);
            lock.lock();
            try {
                v = value;
                if (v == null) {
                    v = factory.call();
                    value = v;
                }
            } finally {
                lock.unlock();
            }
        }
        return v;
    }

    /**
     * Drops the object; the next get creates a new one.
     */
    public void reset() {
        reset(null);
    }

    /**
     * Drops the object, handing it first (when there is one) to the given action, e.g. to close
     * it.
     */
    public void reset(Action1<T> onReset) {
        Lock lock = LockUtils.getLock(lockName);
        lock.lock();
        try {
            T old = value;
            value = null;
            if (old != null && onReset != null) {
                onReset.call(old);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the action with the object (created if needed) while holding the lock.
     */
    public void runWith(Action1<T> action) {
        Lock lock = LockUtils.getLock(lockName);
        lock.lock();
        try {
            action.call(get());
        } finally {
            lock.unlock();
        }
    }
}
