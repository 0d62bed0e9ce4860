/*
 * Routes a Throwable into the activity's _lambda$loadData$13 as an RxJava Action1, the shape
 * subscribe takes for error callbacks; an item of another type fails the cast with
 * ClassCastException.
 */
package com.melrolix.classroom.std.view.exam;

import rx.functions.Action1;

final class LoadDataErrorAction implements Action1 {
    private final OEdExamActivity activity;

    private LoadDataErrorAction(final OEdExamActivity activity) {
        this.activity = activity;
    }

    private static Action1 get(final OEdExamActivity activity) {
        return new LoadDataErrorAction(activity);
    }

    public static Action1 create(final OEdExamActivity activity) {
        return LoadDataErrorAction.get(activity);
    }

    @Override
    public void call(final Object o) {
        this.activity._lambda$loadData$13(((Throwable) o));
    }
}
