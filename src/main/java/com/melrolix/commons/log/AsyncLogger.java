/*
 * Turns each event into a JSON line written to Logcat under the tag oed.action. log and logDetail
 * capture the time and a copy of the detail on the caller's thread, then hand the rest to a single
 * background thread, so lines come out in call order.
 */
package com.melrolix.commons.log;

import android.content.Context;
import android.util.Log;

import com.melrolix.commons.utils.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logs user events (which screen or view, what happened, details) as one JSON line each. The
 * caller only records the time; formatting and writing happen on a background thread.
 */
public class AsyncLogger {
    public static final String TAG = "oed.action";

    /**
     * A daemon thread does not keep the JVM from exiting while events are queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AsyncLogger");
        t.setDaemon(true);
        return t;
    });
    private final String packageName;

    public AsyncLogger(Context context) {
        this.packageName = context.getPackageName();
    }

    public void log(String source, Action action) {
        logDetail(source, action, null);
    }

    public void logDetail(String source, Action action, Map<String, Object> detail) {
        // Read before queueing, so the logged time is when the event happened, not when the worker
        // ran.
        final long time = System.currentTimeMillis();
        // Shallow copy: the caller may change its map after the call, but values inside are still
        // shared.
        final Map<String, Object> copy = detail == null ? null : new LinkedHashMap<>(detail);
        executor.execute(() -> {
            try {
                Map<String, Object> event = new LinkedHashMap<>();
                event.put("time", time);
                event.put("app", packageName);
                event.put("source", source);
                event.put("action", action == null ? null : action.name());
                if (copy != null) {
                    event.put("detail", copy);
                }
                Log.i(TAG, JsonUtils.toJson(event));
            } catch (Exception e) {
                Log.w(TAG, "failed to log " + action + " of " + source, e);
            }
        });
    }
}
