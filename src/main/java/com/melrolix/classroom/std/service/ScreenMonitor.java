package com.melrolix.classroom.std.service;

import android.os.Build;
import android.util.Log;

import com.melrolix.classroom.std.controller.LinspirerController;
import com.melrolix.classroom.std.support.SupportUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ScreenMonitor is responsible for monitoring screen status.
 */
public class ScreenMonitor {
	private static final String LOG_TAG = ServiceConstants.LOG_TAG;
	private static final String SCREEN_LOCK_MONITOR_TIMER_NAME = "Screen Lock Monitoring Timer";
	private static Timer screenLockMonitorTimer;
	/**
	 * Poll period of 2 s.
	 */
	private static final Long SCREEN_LOCK_MONITOR_INTERVAL_IN_MILLISEC = 2000L;
	
	/**
     * Ensure screen monitor is started
     */
	public static void ensure() {
		if (screenLockMonitorTimer == null) {
			reset();
		}
	}
	
	/**
     * Screen monitor timer would get running apps every 2 seconds. If white list is configured, 
     * it would check if the app in the whitelist. If so, it would do nothing. 
     * Otherwise, it would pull up the std app 
     */
	public static void reset() {
		// Like Heartbeat.reset, this does nothing while a timer exists; call stop first to
		// restart.
		if (screenLockMonitorTimer != null) {
            SupportUtils.reportEvent(BackgroundService.getHttpUtils(),
                    "pad_std_screenlock_monitor_already_started", null);
            return;
        }

        Log.i(LOG_TAG, "pad_std_screenlock_monitor_start");
        SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_screenlock_monitor_start", null);

        screenLockMonitorTimer = new Timer(SCREEN_LOCK_MONITOR_TIMER_NAME, true);
        screenLockMonitorTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // State is re-read from shared preferences on every tick, so lock changes take
                // effect within about 2 s without restarting the timer.
                Long uid = ServiceUtils.getUserId(BackgroundService.getCommonSharedPref());
                List<String> whiteAppList = new ArrayList<String>();
                Map<String,Integer> appMap;
                // Waking the app is the default; a null white list leaves it true.
                boolean wakeupApp=true;
                // With no user the tick is skipped, but the timer keeps polling.
                if(uid == null || uid == 0) {
                    return;
                }
                boolean isScreenLocked = ServiceUtils.getIsScreenLocked(BackgroundService.getCommonSharedPref());
                boolean isBehaviorLocked = ServiceUtils.getIsBehaviorLocked(BackgroundService.getCommonSharedPref());
                boolean isRunningOnLinspirerDevice = ServiceUtils.isRunningOnLinSpirerDevice(BackgroundService.getCommonSharedPref());

                // need to monitor app if: 1. screen is locked, 2. behavior is locked, or 3. device is running on LinSpirer
                if(!isScreenLocked && !isBehaviorLocked && !isRunningOnLinspirerDevice) {
                    return;
                }
                if(isBehaviorLocked) { //If behavior lock is on, use white app list from shared preference 
                    whiteAppList = ServiceUtils.getWhiteAppList(BackgroundService.getCommonSharedPref());
                }
                // Order matters: when both locks are on, the screen-lock list wins because it is
                // assigned last.
                if(isScreenLocked) { //If screen lock is on, use white app list for screen lock
                    whiteAppList = ServiceUtils.getWhiteAppListForScreenLocked();
                }
                // From API 23 (M) the running processes are read; older versions read the
                // foreground package. Either way the map keys are compared with the white list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    appMap = ServiceUtils.getRunningAppProcesses(BackgroundService.serviceContext);
                }else{
                    appMap = ServiceUtils.getForegroundPackageName(BackgroundService.serviceContext);
                }
                //If white list is not configured, skipping checking, just pull up std app.
                if (whiteAppList != null) {
                    //check if current running app is in the whitelist. If so, do nothing
                    for(String currApp:appMap.keySet()) {
                    	// One whitelisted key is enough to suppress the wakeup; the order of keys
                    	// does not matter.
                    	if(whiteAppList.contains(currApp)) {
                    		wakeupApp = false;
                    	}
                    }                    
                }
                // On this device type the lock state is broadcast on every tick, even when
                // unchanged, and screen lock takes priority over behavior lock.
                if(isRunningOnLinspirerDevice){
                    // send the current lock state to the LinSpirer device
                    if (isScreenLocked){
                        LinspirerController.sendLockScreenBroadCast(BackgroundService.serviceContext,
                                "DISABLE_ALL_KEY_EVENT");
                    } else if(isBehaviorLocked) {
                        LinspirerController.sendBehaviorLockBroadCast(BackgroundService.serviceContext,
                                "DISABLE_HOME_AND_RECENT_EVENT");
                    } else {
                        LinspirerController.sendUnLockScreenBroadCast(BackgroundService.serviceContext,
                                "ENABLE_ALL_KEY_EVENT");
                    }
                    // On this path only a screen lock wakes the app; a behavior lock alone never
                    // does.
                    if (wakeupApp && isScreenLocked) {
                        ServiceUtils.wakeUpApp(BackgroundService.serviceContext);
                    }
                }else{
                    // On other devices either lock wakes the app unless a whitelisted app was
                    // found.
                    if (wakeupApp && ( isScreenLocked || isBehaviorLocked )) {
                        ServiceUtils.wakeUpApp(BackgroundService.serviceContext);
                    }
                }
            }
        }, 0, SCREEN_LOCK_MONITOR_INTERVAL_IN_MILLISEC);
	}
	
	/**
    * Stop screen monitor timer
     */
	public static void stop() {
		if (screenLockMonitorTimer != null) {
            Log.i(LOG_TAG, "pad_std_screenlock_monitor_stop");
            SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_screenlock_monitor_stop", null);
            screenLockMonitorTimer.cancel();
            screenLockMonitorTimer.purge();
            screenLockMonitorTimer = null;
        }
	}
}
