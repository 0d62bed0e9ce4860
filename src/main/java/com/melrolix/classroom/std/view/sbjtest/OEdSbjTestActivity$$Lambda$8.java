/*
 * Func1 that feeds each emitted Integer, together with two Long ids fixed at creation, into an
 * instance method of the bound OEdSbjTestActivity and returns that method's result.
 */
package com.melrolix.classroom.std.view.sbjtest;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$8 implements Func1 {

    private final OEdSbjTestActivity activity;

    /**
     * Boxed Long, so a null id can be captured and is passed on as is; both ids stay the same
     * across every call.
     */
    private final Long firstId;

    private final Long secondId;

    private OEdSbjTestActivity$$Lambda$8(OEdSbjTestActivity activity, Long firstId, Long secondId) {
        this.activity = activity;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity activity, Long firstId, Long secondId) {
        return new OEdSbjTestActivity$$Lambda$8(activity, firstId, secondId);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity activity, Long firstId, Long secondId) {
        return new OEdSbjTestActivity$$Lambda$8(activity, firstId, secondId);
    }

    @Override
    public Object call(Object value) {
        // Argument order is firstId, secondId, then the emitted value; a value that is not an
        // Integer throws ClassCastException.
        return activity._lambda$loadLatestBoardContent$9(firstId, secondId, (Integer) value);
    }

}
