/*
 * Every 5 seconds, on a daemon Timer, asks Android to start one fixed service in another package
 * through the most recently supplied Service. ensure records the Service on each call and creates
 * the timer only if none exists. stop cancels and clears the timer but leaves the stored Service
 * in place.
 */
package com.melrolix.classroom.std.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class OEdGuard {
    private static final String LOG_TAG = ServiceConstants.LOG_TAG;
    private static final String TIMER_NAME = "Guard Timer";
    private static volatile Timer guardTimer;

    private static final Long CHECK_INTERNAL_IN_MILLI = 5 * 1000L;
    private static Service service;

    /**
     * Ensure guard timer is started
     */
    public static synchronized void ensure(Service s) {
        service = s;
        if (guardTimer == null) {
            reset();
        }
    }

    /**
     * Restart guard timer w/ help of a timer task
     */
    private static void reset() {
        guardTimer = new Timer(TIMER_NAME, true);

        Log.i(LOG_TAG, "pad_std_oedguard_start");
        guardTimer.schedule(new TimerTask() {
            public void run() {
                try {
                    Intent i = new Intent();
                    // FLAG_INCLUDE_STOPPED_PACKAGES lets the explicit intent reach a component
                    // whose package is in the stopped state.
                    i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    i.setComponent(new ComponentName("com.namek.oedtechservice", "com.namek.oedtechservice.GuardService"));
                    // startService returns null instead of throwing when no matching service
                    // exists, so cn can be logged as null.
                    ComponentName cn = service.startService(i);

                    Log.d(LOG_TAG, "Started oed guard service: " + cn);
                } catch (SecurityException e) {
                    Log.e(LOG_TAG, "security exception when start guard service", e);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "other exception when start guard service", e);
                }
            }
        }, 0, CHECK_INTERNAL_IN_MILLI);
    }

    /**
     * Stop guard timer
     */
    public static void stop() {
        if (guardTimer != null) {
            Log.i(LOG_TAG, "pad_std_oedguard_stop");
            guardTimer.cancel();
            guardTimer.purge();
            guardTimer = null;
        }
    }
}
