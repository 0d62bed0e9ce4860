/*
 * Defers a call to the activity's _lambda$loadData$11 as an RxJava Action0, which takes no
 * arguments, so the boolean is fixed at creation and each call passes that same flag value.
 */
package com.melrolix.classroom.std.view.exam;

import rx.functions.Action0;

final class LoadDataAction implements Action0 {
    private final OEdExamActivity activity;
    private final boolean flag;

    private LoadDataAction(final OEdExamActivity activity, final boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    private static Action0 get(final OEdExamActivity activity, final boolean flag) {
        return new LoadDataAction(activity, flag);
    }

    public static Action0 create(final OEdExamActivity activity, final boolean flag) {
        return LoadDataAction.get(activity, flag);
    }

    @Override
    public void call() {
        this.activity._lambda$loadData$11(this.flag);
    }
}
