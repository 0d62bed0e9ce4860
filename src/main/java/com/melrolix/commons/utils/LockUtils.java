package com.melrolix.commons.utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Named locks shared by the whole process: the same name always gives the same (reentrant) lock.
 */
public class LockUtils {
    private static final ConcurrentMap<String, Lock> locks = new ConcurrentHashMap<>();

    public static Lock getLock(String name) {
        Lock lock = locks.get(name);
        if (lock == null) {
            Lock created = new ReentrantLock();
            lock = locks.putIfAbsent(name, created);
            if (lock == null) {
                lock = created;
            }
        }
        return lock;
    }
}
