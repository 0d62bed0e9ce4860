/*
 * Func1 that passes each emitted List to an instance method of the bound OEdSbjTestActivity and
 * returns that method's result.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.util.List;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$66 implements Func1 {

    private final OEdSbjTestActivity activity;

    private OEdSbjTestActivity$$Lambda$66(OEdSbjTestActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$66(activity);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$66(activity);
    }

    @Override
    public Object call(Object list) {
        // Raw List cast: element types are not checked here, only later where elements are used.
        return activity._lambda$null$18((List) list);
    }

}
