package com.melrolix.classroom.std.controller;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the launcher of a managed device (package com.android.launcher3, see
 * ScreenMonitor) the current lock state, so it blocks the keys named by the mode
 * (DISABLE_ALL_KEY_EVENT, DISABLE_HOME_AND_RECENT_EVENT, ENABLE_ALL_KEY_EVENT). Same action family
 * as the launcher's own com.android.launcher3.mdm.LOGOUT (LinspirerReceiver).
 */
public class LinspirerController {
    public static final String LAUNCHER_PACKAGE = "com.android.launcher3";
    public static final String ACTION_LOCK_SCREEN = "com.android.launcher3.mdm.LOCK_SCREEN";
    public static final String ACTION_BEHAVIOR_LOCK = "com.android.launcher3.mdm.BEHAVIOR_LOCK";
    public static final String ACTION_UNLOCK_SCREEN = "com.android.launcher3.mdm.UNLOCK_SCREEN";
    public static final String EXTRA_KEY_EVENT_MODE = "key_event_mode";
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    public static void sendLockScreenBroadCast(Context context, String keyEventMode) {
        send(context, ACTION_LOCK_SCREEN, keyEventMode);
    }

    public static void sendBehaviorLockBroadCast(Context context, String keyEventMode) {
        send(context, ACTION_BEHAVIOR_LOCK, keyEventMode);
    }

    public static void sendUnLockScreenBroadCast(Context context, String keyEventMode) {
        send(context, ACTION_UNLOCK_SCREEN, keyEventMode);
    }

    private static void send(Context context, String action, String keyEventMode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(LAUNCHER_PACKAGE);
        intent.putExtra(EXTRA_KEY_EVENT_MODE, keyEventMode);
        // The app to keep in front while locked.
        intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        context.sendBroadcast(intent);
    }
}
