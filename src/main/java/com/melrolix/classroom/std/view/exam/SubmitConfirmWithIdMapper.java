/*
 * Binds an activity and a Long id into an RxJava Func1; each item is cast to Void, which only null
 * passes, and the stored id plus that item go to _lambda$submitConfirm$30, whose result is
 * returned.
 */
package com.melrolix.classroom.std.view.exam;

import rx.functions.Func1;

final class SubmitConfirmWithIdMapper implements Func1 {
    private final OEdExamActivity activity;
    private final Long id;

    private SubmitConfirmWithIdMapper(final OEdExamActivity activity, final Long id) {
        this.activity = activity;
        this.id = id;
    }

    private static Func1 get(final OEdExamActivity activity, final Long id) {
        return new SubmitConfirmWithIdMapper(activity, id);
    }

    public static Func1 create(final OEdExamActivity activity, final Long id) {
        return SubmitConfirmWithIdMapper.get(activity, id);
    }

    @Override
    public Object call(final Object o) {
        return this.activity._lambda$submitConfirm$30(this.id, ((Void) o));
    }
}
