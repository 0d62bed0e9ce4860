/*
 * Packages an activity and a view into a Runnable whose run passes the stored view to the
 * activity's _lambda$doOnCreate$1; both fields are final, so every run uses the same view given at
 * creation.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

final class DoOnCreateRunnable implements Runnable {
    private final OEdExamActivity activity;
    private final View view;

    private DoOnCreateRunnable(final OEdExamActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    private static Runnable get(final OEdExamActivity activity, final View view) {
        return new DoOnCreateRunnable(activity, view);
    }

    public static Runnable create(final OEdExamActivity activity, final View view) {
        return DoOnCreateRunnable.get(activity, view);
    }

    @Override
    public void run() {
        this.activity._lambda$doOnCreate$1(this.view);
    }
}
