/*
 * RxJava Func1 that forwards its item, uncast, to the activity's _lambda$submitConfirm$29 and
 * returns the result, so any item type gets through here without a ClassCastException.
 */
package com.melrolix.classroom.std.view.exam;

import rx.functions.Func1;

final class SubmitConfirmMapper implements Func1 {
    private final OEdExamActivity activity;

    private SubmitConfirmMapper(final OEdExamActivity activity) {
        this.activity = activity;
    }

    private static Func1 get(final OEdExamActivity activity) {
        return new SubmitConfirmMapper(activity);
    }

    public static Func1 create(final OEdExamActivity activity) {
        return SubmitConfirmMapper.get(activity);
    }

    @Override
    public Object call(final Object o) {
        return this.activity._lambda$submitConfirm$29(o);
    }
}
