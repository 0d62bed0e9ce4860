/*
 * Static helpers for the student-side background service. They query running processes, services
 * and tasks through ActivityManager and the AndroidProcesses library, bring the app to the front
 * or launch it, and read and write SharedPreferenceUtils keys. wakeUpApp first tries
 * moveAppToFront and calls launchApp only when no matching task was moved. Login state is a pair
 * of keys, user id and connection id, which markUserLoggedIn writes together and markUserLoggedOut
 * clears together. Both lock getters read the same stored UserStateDTO JSON and treat a missing
 * object or field as unlocked.
 */
package com.melrolix.classroom.std.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.melrolix.classroom.std.view.OEdAppStarter;
import com.melrolix.commons.Ref;
import com.melrolix.commons.utils.SharedPreferenceUtils;
import com.melrolix.model.UserStateDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceUtils {

    private static final String TAG = "ServiceUtils";

    /**
     * Returns one of three values. It gives true or false when this process's pid is in the
     * running list, decided by whether its name ends with "service" ("app:service" gives true,
     * "app" gives false). It gives null when there is no ActivityManager, the pid is not listed,
     * or the lookup throws.
     */
    public static Boolean isCurrentProcessService(final Context ctx) {
        Boolean result = null;
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            try {
                for (ActivityManager.RunningAppProcessInfo task : manager.getRunningAppProcesses()) {
                    // the service runs in its own process whose name ends with "service"
                    if (task.pid == android.os.Process.myPid()) {
                        result = task.processName.endsWith("service");
                        break;
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "isCurrentProcessService", ex);
            }
        }
        return result;
    }

    /**
     * Class names are compared case-insensitively against every running service, and
     * Integer.MAX_VALUE asks for the whole list rather than a capped count. Any exception is
     * logged and leaves the result false.
     */
    public static boolean isServiceRunning(final Context ctx, final Class<?> serviceClass) {
        boolean running = false;
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            try {
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                        Integer.MAX_VALUE)) {
                    if (serviceClass.getName().equalsIgnoreCase(service.service.getClassName())) {
                        running = true;
                        break;
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "isServiceRunning", ex);
            }
        }
        return running;
    }

    /**
     * isForeground is an out-parameter. It is cleared first so callers never see a stale true,
     * then set only from the first process whose name equals packageName exactly. The return value
     * tells whether such a process exists at all.
     */
    public static boolean isAppRunning(final String packageName, final Ref<Boolean> isForeground) {
        isForeground.setValue(false);
        List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
        for (AndroidAppProcess process : processes) {
            if (process.name.equals(packageName)) {
                if (process.foreground) {
                    isForeground.setValue(true);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Maps process name to pid for the processes the library reports as foreground apps, checking
     * each one's foreground flag again. If two entries share a name, the later pid overwrites the
     * earlier one. Failures are printed, and whatever map was built so far is returned instead of
     * throwing.
     */
    public static Map<String, Integer> getForegroundPackageName(Context context) {
        Map<String, Integer> foregroundApp = new HashMap<>();
        try {
            List<AndroidAppProcess> processes = AndroidProcesses.getRunningForegroundApps(context);
            for (int i = 0; i < processes.size(); i++) {
                if (processes.get(i).foreground) {
                    foregroundApp.put(processes.get(i).name, processes.get(i).pid);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return foregroundApp;

    }

    /**
     * Only processes with importance IMPORTANCE_FOREGROUND are kept, keyed by process name to pid.
     * The map is empty when no ActivityManager is available.
     */
    public static Map<String, Integer> getRunningAppProcesses(Context context) {
        Map<String, Integer> runningAppProcesses = new HashMap<>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager != null){
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            for(int i=0; i<processes.size(); i++){
                if(processes.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                    runningAppProcesses.put(processes.get(i).processName, processes.get(i).pid);
                }
            }
        }
        return runningAppProcesses;
    }


    /**
     * Reads the foreground flag for a single pid through the library. Any exception is logged and
     * reported as not in the foreground.
     */
    public static boolean isProcessInTheForeground(int pid) {
        boolean result;
        try {
            result = new AndroidAppProcess(pid).foreground;
        } catch (Exception e) {
            Log.e("oed.std", String.valueOf(e.getMessage()));
            result = false;
        }
        return result;
    }

    /**
     * Move the app task to the foreground.
     * @return true if a task of this app was found and moved to the front.
     */
    public static boolean moveAppToFront(Context context) {
        boolean result = false;
        // Below Honeycomb nothing is tried and false is returned, which makes wakeUpApp fall back
        // to launchApp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks;
            runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
            String focus = context.getPackageName();
            for (int i = 0; i < runningTasks.size(); i++) {
                // Matching is a substring test on the base activity's short component string, so
                // the first task whose string contains this package name is the one moved.
                String running = runningTasks.get(i).baseActivity.toShortString();
                if (running.indexOf(focus) > -1) {
                    // moves it to the front
                    activityManager.moveTaskToFront(runningTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Resumes an existing task when one is found, and starts the launcher activity only when
     * moveAppToFront returns false.
     */
    public static void wakeUpApp(Context context) {
        boolean launched = ServiceUtils.moveAppToFront(context);
        if (!launched) {
            launchApp(context);
        }
    }

    public static boolean getLastHeartbeatError(SharedPreferenceUtils pref){
        return pref.getBoolean("shared_pref_key_last_heartbeat_error", false);
    }

    public static void setLastHeartbeatError(SharedPreferenceUtils pref, boolean lastHeartbeatError) {
        pref.put("shared_pref_key_last_heartbeat_error", lastHeartbeatError);
    }

    /**
     * Reads the stored user state JSON. A missing object and a null behaviorLocked field both
     * count as not locked.
     */
    public static boolean getIsBehaviorLocked(SharedPreferenceUtils pref) {
        boolean isBehaviorLocked = false;
        UserStateDTO userState = pref.getJson("key_shared_preference_user_state", UserStateDTO.class);
        if (userState != null) {
            Boolean temp = userState.getBehaviorLocked();
            if (temp != null) {
                isBehaviorLocked = temp;
            }
        }
        return isBehaviorLocked;
    }

    public static boolean isRunningOnLinSpirerDevice(SharedPreferenceUtils pref) {
        boolean temp = pref.getBoolean("key_shared_preference_run_in_lin_spirer", false);
        return temp;
    }

    /**
     * Same lookup as getIsBehaviorLocked, but for the screenLocked field, with the same false
     * default.
     */
    public static boolean getIsScreenLocked(SharedPreferenceUtils pref) {
        boolean isScreenLocked = false;
        UserStateDTO userState = pref.getJson("key_shared_preference_user_state", UserStateDTO.class);
        if (userState != null) {
            Boolean temp = userState.getScreenLocked();
            if (temp != null) {
                isScreenLocked = temp;
            }
        }
        return isScreenLocked;
    }

    public static void launchApp(Context context) {
        Intent intent = new Intent(context, OEdAppStarter.class);
        // FLAG_ACTIVITY_NEW_TASK is required when the caller passes a non-Activity context, such
        // as a service.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(intent);
    }

    public static boolean isInLoginProcess(SharedPreferenceUtils pref) {
        return pref.getBoolean("shared_pref_key_is_in_login_process", false);
    }
    public static void setIsInLoginProcess(SharedPreferenceUtils pref, boolean inLoginProcess) {
        pref.put("shared_pref_key_is_in_login_process", inLoginProcess);
    }

    public static String getConnectionId(SharedPreferenceUtils pref) {
        return pref.getString("shared_pref_key_connection_id", null);
    }

    /**
     * userId is unboxed, so a null userId throws before either key is written.
     */
    public static void markUserLoggedIn(SharedPreferenceUtils pref, Long userId, String connectionId) {
        pref.put("shared_pref_key_uid", userId.longValue());
        pref.put("shared_pref_key_connection_id", connectionId);
    }

    public static void markUserLoggedOut(SharedPreferenceUtils pref) {
        // 0 marks the logged-out uid and matches the default that getUserId returns when nothing
        // is stored.
        pref.put("shared_pref_key_uid", 0L);
        pref.put("shared_pref_key_connection_id", null);
    }

    public static Long getUserId(SharedPreferenceUtils pref) {
        return pref.getLong("shared_pref_key_uid", 0L);
    }

    /**
     * Returns whatever getJson yields for the stored JSON list, including when the key is absent.
     */
    public static List<String> getWhiteAppList(SharedPreferenceUtils pref) {
        List<String> whiteAppListFromServer = pref.getJson("key_shared_white_app_list",
                new TypeReference<List<String>>() { });
        return whiteAppListFromServer;
    }

    /**
     * Builds a fresh two-entry list on each call: this app's own package, read from
     * BackgroundService.serviceContext, and the teacher package. serviceContext must already be
     * set, or the call throws.
     */
    public static List<String> getWhiteAppListForScreenLocked() {
        List<String> whiteListForScreenLocked = new ArrayList<String>();
        whiteListForScreenLocked.add(BackgroundService.serviceContext.getPackageName());
        whiteListForScreenLocked.add("com.melrolix.classroom.teacher");
        return whiteListForScreenLocked;
    }
}
