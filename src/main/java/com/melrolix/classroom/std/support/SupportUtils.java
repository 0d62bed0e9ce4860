/*
 * Turns a support event into an EventDTO, hands it to BatchSupportUtils, and guards access to a
 * pluggable store of HTTP exception records. setSupportUtilsHelper must be called first, because
 * the helper supplies each event's user id and holds the exception list. Events are built on one
 * background thread, so they enter the batch queue in report order and callers never wait on a
 * full queue.
 */
package com.melrolix.classroom.std.support;

import android.util.Log;

import com.melrolix.classroom.std.utils.HttpUtils;

import java.sql.Timestamp;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SupportUtils {
    private static final String TAG = SupportUtils.class.getSimpleName();
    private static SupportUtilsHelper helper;

    private static Executor singleThreadExecutor = Executors.newSingleThreadExecutor();

    private static final Object lockObjHttpExps = new Object();

    public static void setSupportUtilsHelper(SupportUtilsHelper helper) {
        SupportUtils.helper = helper;
    }

    public static void reportEvent(HttpUtils httpUtils, String type, String message) {
        reportEvent(httpUtils, type, message, false);
    }

    public static void reportEvent(HttpUtils httpUtils, String type, String message, boolean useMaster) {
        Log.d(TAG, String.format("report event, type: %s, message: %s", type, message));

        try {
            // uid and time are taken on the caller's thread, so the event time is when it was
            // reported; an unset helper throws here and is only logged.
            final Long uid = helper.getUid();
            final Timestamp time = new Timestamp(System.currentTimeMillis());

                singleThreadExecutor.execute(() -> {
                    EventDTO event = new EventDTO();
                    event.setUid(uid);
                    event.setTime(time);
                    event.setType(type);
                    // A message over 5 * 1024 = 5120 characters is cut to its first 5120.
                    if (message != null && message.length() > 5 * 1024) {
                        event.setMessage(message.substring(0, 5 * 1024));
                    } else {
                        event.setMessage(message);
                    }
                    BatchSupportUtils.addEvent(event);
                });

        } catch (Exception ex) {
            Log.e(TAG, "Failed submit report event task to thread pool.", ex);
        }

    }

    public static List<HttpExpEvent> getAndClearHttpExceptions() {
        // Both list operations share one lock, so a clear cannot interleave with an add.
        synchronized (lockObjHttpExps) {
            try {
                return helper.getAndClearHttpExceptions();
            } catch (Exception ex) {
                Log.w("oed.std", "Failed to get and clear http exception list.", ex);
                // Here null means the read failed, as distinct from an empty list.
                return null;
            }
        }
    }

    public static void addNewHttpException(HttpExpEvent exp) {
        synchronized (lockObjHttpExps) {
            try {
                helper.addNewHttpException(exp);
            } catch (Exception ex) {
                Log.w("oed.std", "Failed to add new http exception.", ex);
            }
        }
    }

    public interface SupportUtilsHelper {

        List<HttpExpEvent> getAndClearHttpExceptions();

        void addNewHttpException(HttpExpEvent exp);

        Long getUid();
    }
}
