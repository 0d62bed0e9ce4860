/*
 * RxJava Func1 that casts its input to a raw List and returns the activity's _lambda$loadData$9
 * result for it; only the List cast is checked here, not the type of the list's elements.
 */
package com.melrolix.classroom.std.view.exam;

import java.util.List;

import rx.functions.Func1;

final class LoadDataMapper implements Func1 {
    private final OEdExamActivity activity;

    private LoadDataMapper(final OEdExamActivity activity) {
        this.activity = activity;
    }

    private static Func1 get(final OEdExamActivity activity) {
        return new LoadDataMapper(activity);
    }

    public static Func1 create(final OEdExamActivity activity) {
        return LoadDataMapper.get(activity);
    }

    @Override
    public Object call(final Object o) {
        return this.activity._lambda$loadData$9(((List) o));
    }
}
