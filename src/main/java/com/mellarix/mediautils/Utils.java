/*
 * Keeps one process-wide copy of the display metrics, taken from the first caller's application
 * context, for pixel sizes.
 */
package com.mellarix.mediautils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures of the device.
 */
public class Utils {
    private static volatile Utils instance;
    private final DisplayMetrics metrics;

    private Utils(Context context) {
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static Utils getInstance(Context context) {
        // Double-checked locking; volatile makes the built instance visible to other threads.
        // Contexts passed later are ignored.
        if (instance == null) {
            synchronized (Utils.class) {
                if (instance == null) {
                    instance = new Utils(context);
                }
            }
        }
        return instance;
    }

    public int getWidthPixels() {
        return metrics.widthPixels;
    }

    public int dp2px(int dp) {
        // Rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * metrics.density + 0.5f);
    }
}
