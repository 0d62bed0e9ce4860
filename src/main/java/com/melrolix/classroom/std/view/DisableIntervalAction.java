/*
 * Forwards each Long value emitted by an Rx stream to the activity's onLoginDisableIntervalTick,
 * keeping a strong reference to the activity while the action is held.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final class DisableIntervalAction implements Action1 {
    private final OEdLoginActivity activity;

    private DisableIntervalAction(OEdLoginActivity activity) {
        this.activity = activity;
    }

    private static Action1 get(OEdLoginActivity activity) {
        return new DisableIntervalAction(activity);
    }

    public static Action1 lambdaFactory$(OEdLoginActivity activity) {
        return new DisableIntervalAction(activity);
    }

    @Override
    public void call(Object time) {
        // Emitted values must be boxed Longs, because an Integer item fails this cast instead of
        // widening.
        this.activity.onLoginDisableIntervalTick((Long) time);
    }
}
