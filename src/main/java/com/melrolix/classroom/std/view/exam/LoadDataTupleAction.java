/*
 * Hands each underscore Tuple arriving as an RxJava item to the activity's _lambda$loadData$12;
 * nothing is returned, and any non-Tuple item throws ClassCastException before the activity is
 * called.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Tuple;

import rx.functions.Action1;

final class LoadDataTupleAction implements Action1 {
    private final OEdExamActivity activity;

    private LoadDataTupleAction(final OEdExamActivity activity) {
        this.activity = activity;
    }

    private static Action1 get(final OEdExamActivity activity) {
        return new LoadDataTupleAction(activity);
    }

    public static Action1 create(final OEdExamActivity activity) {
        return LoadDataTupleAction.get(activity);
    }

    @Override
    public void call(final Object o) {
        this.activity._lambda$loadData$12(((Tuple) o));
    }
}
