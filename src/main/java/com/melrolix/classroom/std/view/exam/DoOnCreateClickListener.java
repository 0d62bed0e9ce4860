/*
 * Turns a click on any view into a call to the given activity's _lambda$doOnCreate$0 with that
 * view; create builds a new listener each time, and that listener keeps a strong reference to the
 * activity.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

final class DoOnCreateClickListener implements View.OnClickListener {
    private final OEdExamActivity activity;

    private DoOnCreateClickListener(final OEdExamActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener get(final OEdExamActivity activity) {
        return new DoOnCreateClickListener(activity);
    }

    public static View.OnClickListener create(final OEdExamActivity activity) {
        return DoOnCreateClickListener.get(activity);
    }

    @Override
    public void onClick(final View view) {
        this.activity._lambda$doOnCreate$0(view);
    }
}
