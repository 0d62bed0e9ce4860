/*
 * Writes error logs tagged with the simple name of whichever class called e, found from a fresh
 * stack trace.
 */
package com.melrolix.commons.xutils.util;

import android.util.Log;

/**
 * Logs under the calling class's simple name.
 */
public class LogUtils {

    public static void e(String content) {
        Log.e(callerTag(), String.valueOf(content));
    }

    private static String callerTag() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        // Index 0 is callerTag and index 1 is e, so index 2 is e's caller; a stack that is too
        // short falls back to LogUtils.
        String cls = st.length > 2 ? st[2].getClassName() : LogUtils.class.getName();
        return cls.substring(cls.lastIndexOf('.') + 1);
    }
}
