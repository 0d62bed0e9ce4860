/*
 * Reads the installed app's version name from the package manager; both a missing package and a
 * missing name give "", so callers never get null.
 */
package com.melrolix.commons.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionUtils {

    /** The app's version name, "" when it cannot be read. */
    public static String getLocalVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("VersionUtils", e);
            return "";
        }
    }
}
