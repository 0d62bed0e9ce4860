/*
 * RxJava Func1 that casts each item to ExamWholeDetailsDTO and returns whatever the activity's
 * _lambda$loadData$10 produces for it; an item of another type fails with ClassCastException.
 */
package com.melrolix.classroom.std.view.exam;

import com.melrolix.model.exam.ExamWholeDetailsDTO;

import rx.functions.Func1;

final class LoadDataDetailsMapper implements Func1 {
    private final OEdExamActivity activity;

    private LoadDataDetailsMapper(final OEdExamActivity activity) {
        this.activity = activity;
    }

    private static Func1 get(final OEdExamActivity activity) {
        return new LoadDataDetailsMapper(activity);
    }

    public static Func1 create(final OEdExamActivity activity) {
        return LoadDataDetailsMapper.get(activity);
    }

    @Override
    public Object call(final Object o) {
        return this.activity._lambda$loadData$10(((ExamWholeDetailsDTO) o));
    }
}
