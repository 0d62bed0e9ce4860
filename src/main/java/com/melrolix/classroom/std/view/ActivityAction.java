/*
 * Wraps an OEdBlankboardActivity as an RxJava Action0 so that invoking it calls the activity's
 * onSubmitDone. Each call to create goes through the private factory and returns a new wrapper.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action0;

final class ActivityAction implements Action0 {

    private final OEdBlankboardActivity activity;

    private ActivityAction(OEdBlankboardActivity activity) {
        this.activity = activity;
    }
    private static Action0 newInstance(OEdBlankboardActivity activity) {
        return new ActivityAction(activity);
    }
    public static Action0 create(OEdBlankboardActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call() {
        activity.onSubmitDone();
    }

}
