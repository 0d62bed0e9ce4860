package com.melrolix.commons.utils;

import android.content.Context;
import android.os.Environment;

public class SdCardUtils {
    private static final String[] SDCARD_ALIASES = {"/mnt/sdcard", "/sdcard", "/storage/sdcard0", "/storage/emulated/0"};

    /**
     * Rewrites a path that names the SD card by one of its usual aliases so that it starts with
     * this device's external storage folder; other paths come back unchanged.
     */
    public static String foarmatSdCardPath(Context context, String path) {
        if (path == null) {
            return null;
        }
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path.startsWith(root)) {
            return path;
        }
        for (String alias : SDCARD_ALIASES) {
            if (path.equals(alias) || path.startsWith(alias + "/")) {
                return root + path.substring(alias.length());
            }
        }
        return path;
    }
}
