/*
 * Adapts an OEdBlankboardActivity to Runnable. Running it calls refreshSession on the activity it
 * was built with, on whichever thread executes it, and create makes a fresh instance each time.
 */
package com.melrolix.classroom.std.view;

final class ActivityRunnable implements Runnable {

    private final OEdBlankboardActivity activity;

    private ActivityRunnable(OEdBlankboardActivity activity) {
        this.activity = activity;
    }
    private static Runnable newInstance(OEdBlankboardActivity activity) {
        return new ActivityRunnable(activity);
    }
    public static Runnable create(OEdBlankboardActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void run() {
        activity.refreshSession();
    }
}
