/*
 * Runs one process-wide check every 120000 ms (two minutes) that forces a logout once a stored
 * trigger time has passed while the screen is locked. State lives in static fields, so ensure,
 * reset and stop all act on one shared timer. ensure starts it only when none exists, and stop
 * cancels it and clears the field so it can start again. The trigger is read from preferences on
 * each tick and written back to 0 after firing, so each stored trigger causes at most one
 * onForceLogout call.
 */
package com.melrolix.classroom.std.service;

import android.util.Log;

import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.utils.SharedPreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class UnlockScreenByRBTMQConnectMonitor {

    private static final Long UNLOCK_SCREEN_MONITOR_INTERVAL_IN_MILLISEC = 120000L;
    private static final String UNLOCK_SCREEN_MONITOR_TIMER_NAME = "Unlock Screen Monitoring Timer";
    private static Timer unlockScreenMonitorTimer;
    /**
     * Last trigger time read by the timer task, in epoch milliseconds. 0 or null means no pending
     * logout.
     */
    private static Long triggerTime ;

    /**
     * Make sure that the timer has been started.
     */
    public static void ensure(UnLockAndLogoutListener unlockAndLogoutListener) {
        if(unlockScreenMonitorTimer == null) {
            reset(unlockAndLogoutListener);
        }
    }


    /**
     * If a timer already exists, only an event is reported. The running task keeps the listener it
     * was created with, so a new listener passed here has no effect.
     */
    public static void reset(UnLockAndLogoutListener listener) {
        final UnLockAndLogoutListener unlockAndLogoutListener = listener;

        // Captured once here and reused by every tick for the trigger key, while the lock state is
        // fetched again from BackgroundService on each run.
        final SharedPreferenceUtils utils = BackgroundService.getCommonSharedPref();

        if(unlockScreenMonitorTimer != null) {
            SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_unlockscreen_monitor_already_started", null);
        } else {
            Log.i("oed.std.service", "pad_std_unlockscreen_monitor_start");
            SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_unlockscreen_monitor_start", null);
            // A daemon timer thread does not keep the process alive. The task runs at once and
            // then at the fixed interval.
            unlockScreenMonitorTimer = new Timer(UNLOCK_SCREEN_MONITOR_TIMER_NAME, true);
            unlockScreenMonitorTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    boolean isScreenLocked = ServiceUtils.getIsScreenLocked(BackgroundService.getCommonSharedPref());
                    if (isScreenLocked) {
                        triggerTime = utils.getLong("unlock_screen_after_disconnect_ten_mins", 0L);
                        if(triggerTime == null || triggerTime == 0){
                            return;
                        }else{
                            long currentTime = System.currentTimeMillis();
                            // Example: a trigger of 1,000,000 and a tick at 1,100,000 pass this
                            // test. Because ticks are two minutes apart, the logout can come up to
                            // 120 s after the trigger time.
                            if(currentTime >= triggerTime) {
                                if (unlockAndLogoutListener != null) {
                                    // Cleared before the callback so the next tick does not fire
                                    // again. With a null listener the key stays set and nothing
                                    // happens.
                                    utils.put("unlock_screen_after_disconnect_ten_mins", 0L);
                                    unlockAndLogoutListener.onForceLogout();
                                }
                            }
                        }
                    }
                }
            }, 0, UNLOCK_SCREEN_MONITOR_INTERVAL_IN_MILLISEC);
        }
    }


    /**
     * Stop the unlock screen monitoring timer.
     */
    public static void stop() {
        if(unlockScreenMonitorTimer != null) {
            Log.i("oed.std.service", "pad_std_unlockscreen_monitor_stop");
            SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_unlockscreen_monitor_stop", null);
            unlockScreenMonitorTimer.cancel();
            // purge drops the cancelled task from the queue, and nulling the field lets ensure or
            // reset build a new timer later.
            unlockScreenMonitorTimer.purge();
            unlockScreenMonitorTimer = null;
        }
    }

    public interface UnLockAndLogoutListener {
        public void onForceLogout();
    }
}
