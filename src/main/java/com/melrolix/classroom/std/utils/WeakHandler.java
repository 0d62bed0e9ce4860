package com.melrolix.classroom.std.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its owner weakly, so pending messages don't keep a closed dialog
 * or manager alive. Messages that arrive after the owner is gone are dropped, so handleMessage
 * always sees a non-null getOwner().
 */
public class WeakHandler<T> extends Handler {

    private final WeakReference<T> ownerRef;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.ownerRef = new WeakReference<>(owner);
    }

    public T getOwner() {
        return ownerRef.get();
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (getOwner() != null) {
            super.dispatchMessage(msg);
        }
    }
}
