/*
 * Writes debug messages under the tag "oed.std", splitting long ones into 512-character pieces.
 */
package com.melrolix.classroom.std.utils;

import android.util.Log;

import com.melrolix.commons.utils.StringUtils;

public class LogUtils {

    public static void d(String msg) {
        // Null or blank messages are logged once as they are, null as the text "null".
        if (StringUtils.isNullOrWhiteSpaces(msg)) {
            Log.d("oed.std", String.valueOf(msg));
            return;
        }

        if (msg.length() <= MAX_LINE_SIZE) {
            Log.d("oed.std", msg);
            return;
        } else {
            // A 1100-character message is logged as pieces of 512, 512 and 76 characters.
            for (int index = 0; index < msg.length(); index += MAX_LINE_SIZE) {
                int endIndex = (index + MAX_LINE_SIZE);
                if (endIndex > msg.length()) endIndex = msg.length();
                Log.d("oed.std", msg.substring(index, endIndex));
            }
        }
    }

    private static final int MAX_LINE_SIZE = 512;
}
