/*
 * Periodically asks AppServiceClient whether its service is connected, on a background Timer.
 * start creates the Timer only when none exists; a second start just logs and reports an event and
 * keeps the running schedule. stop clears the shouldDetect flag and cancels and drops the Timer,
 * so a later start builds a new one, since a cancelled Timer cannot take new tasks.
 */
package com.melrolix.classroom.std.app;

import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.service.AppServiceClient;
import com.melrolix.classroom.std.service.IDaemonService;
import com.melrolix.classroom.std.support.SupportUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ServiceDetector implements IDaemonService<AppContext> {

    private static final String LOG_TAG = "ServiceDetector";
    private static final String TIMER_NAME = "Service Detector";

    private static final Long DETECTOR_INTERNAL_IN_MILLI = 20 * 1000L;

    private Timer timer;
    private boolean shouldDetect;

    @Override
    public void start(AppContext svc) {
        shouldDetect = true;
        if(timer != null) {
            Log.w(LOG_TAG, "detector already started.");
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_detector_already_started", null);
        } else {
            // The second argument makes the Timer thread a daemon, so it does not by itself keep
            // the process alive.
            timer = new Timer(TIMER_NAME, true);
            // First check runs at once, then repeats with a 20-second gap between runs.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A run already under way when stop is called sees the cleared flag and skips
                    // the check.
                    if(shouldDetect) {
                        AppServiceClient.checkServiceConnected(TIMER_NAME);
                    }
                }
            }, 0, DETECTOR_INTERNAL_IN_MILLI);
        }
    }

    @Override
    public void stop() {
        shouldDetect = false;
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
