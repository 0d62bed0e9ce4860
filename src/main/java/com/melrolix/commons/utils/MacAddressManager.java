/*
 * Stores the MAC address that SystemUtils reports for the device in the SystemUtils.PREFS
 * preferences, under "key_user_mac_" plus the user id, replacing any earlier value for that user.
 */
package com.melrolix.commons.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Remembers which device MAC address each user logged in with.
 */
public class MacAddressManager {
    private static final String KEY_USER_MAC = "key_user_mac_";

    public static void setUserMac(Activity activity, Long uid) {
        if (activity == null || uid == null) {
            return;
        }
        String mac = SystemUtils.getMacAddress(activity);
        activity.getApplicationContext().getSharedPreferences(SystemUtils.PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_USER_MAC + uid, mac).apply();
    }
}
