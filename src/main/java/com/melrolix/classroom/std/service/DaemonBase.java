/*
 * Holds a list of IDaemonService components and starts or stops them together with one shared
 * object. The list starts empty, so a subclass's init must fill it before start. A started flag
 * makes start run the components at most once until stop clears it. ensure is start without the
 * warning on a repeat call.
 */
package com.melrolix.classroom.std.service;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class DaemonBase<T> {
    protected List<IDaemonService<T>> services = new ArrayList<IDaemonService<T>>();
    private boolean started = false;

    public abstract void init();

    public void ensure(T svc) {
        if (!started) {
            start(svc);
        }
    }

    public void start(T bgSvc) {
        if (started) {
            Log.w(tag(), "daemon already started");
            return;
        }

        Log.i(tag(), "starting daemon");
        started = true;
        for (IDaemonService<T> svc : services) {
            svc.start(bgSvc);
        }
    }

    public void stop() {
		Log.i(tag(), "stopping daemon");
        for (IDaemonService<T> svc : services) {
            svc.stop();
        }
        started = false;
    }

    public abstract String tag();
}
