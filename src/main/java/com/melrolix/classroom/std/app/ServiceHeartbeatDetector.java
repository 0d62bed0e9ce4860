/*
 * Watches the heartbeat of the background service and restarts the whole app when it goes quiet.
 * Every 5 seconds an Rx interval checks whether a user is logged in and not mid-login; if so, it
 * compares the last heartbeat time from AppContext and the last restart time kept in the common
 * shared preferences against fixed thresholds. On a stale heartbeat it stores a new restart time,
 * reports an event, relaunches the app's launch activity and exits the process. The restart time
 * lives in shared preferences so the next process still honors the 60-second gap after
 * System.exit.
 */
package com.melrolix.classroom.std.app;

import android.content.Intent;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.service.IDaemonService;
import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.classroom.std.support.SupportUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ServiceHeartbeatDetector implements IDaemonService<AppContext> {
    private static String TAG = "ServiceHeartbeatDetector";

    private static int heartbeatCheckInterval = 5; // 5s check heartbeat
    private static int heartbeatThreshold = 15 * 1000; // 15s no heartbeat, we think it is dead
    private static int restartInterval = 60 * 1000; // if needed, we wait for 1min to restart app

    Subscription subscription;

    @Override
    public void start(AppContext svc) {

        // The first tick arrives after 5 seconds, not at once; ticks that come while a check is
        // still running are dropped rather than queued.
        subscription = Observable.interval(heartbeatCheckInterval, TimeUnit.SECONDS).onBackpressureDrop()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(tick -> {

                Long uid = ServiceUtils.getUserId(AppContext.getCommonSharedPref());
                // A uid of 0 is treated as not logged in, so no restart is tried before login or
                // during it.
                if (!ServiceUtils.isInLoginProcess(AppContext.getCommonSharedPref()) && !uid.equals(0L)) {
                    long lastRestartTime = AppContext.getCommonSharedPref().getLong("key_shared_preference_last_restart_time", 0L);
                    Log.i(TAG, "last restart time: " + lastRestartTime);

                    // Both gaps must be exceeded. Example: a heartbeat 20 s old with the last
                    // restart 40 s ago does nothing; 25 s later the restart gap passes 60 s and
                    // the app is restarted.
                    if (System.currentTimeMillis() - AppContext.getLastServiceHeartbeat() > heartbeatThreshold
                            && System.currentTimeMillis() - lastRestartTime > restartInterval) {

                        Log.i(TAG, "background service not alive, try to relogin");
                        // Stored before restarting, so the new process sees it and waits at least
                        // a minute before restarting again.
                        AppContext.getCommonSharedPref().put("key_shared_preference_last_restart_time", System.currentTimeMillis());
                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_service_no_heartbeat", "will relogin");
                        restartApp();
                    }
                } else {
                    Log.i(TAG, "skip check service heartbeat as not logged in");
                }
            }, e -> {
                Log.e(TAG, "failed to check heartbeat!", e);
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_app_check_heartbeat_failed", e.getMessage());
            });
    }

    private static void restartApp() {
        // The launch intent of this package; FLAG_ACTIVITY_NEW_TASK is required to start an
        // activity from a non-activity context, and CLEAR_TASK drops the old activity stack.
        Intent i = AppContext.getInstance().getPackageManager().getLaunchIntentForPackage(AppContext.getInstance().getPackageName());
        // Clear task stack.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().startActivity(i);

        // kill process
        System.exit(0);
    }

    @Override
    public void stop() {
        // Unsubscribing stops further ticks; the field is cleared so a second stop does nothing.
        if(subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
