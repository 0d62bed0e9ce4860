/*
 * Binds one OEdObjectiveTestActivity instance to an RxJava Func1. Each emitted value goes to that
 * activity's _lambda$submitTest$28, and the method's return becomes the mapped result.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$32 implements Func1 {
    /**
     * The activity captured at creation; every call goes to this same instance.
     */
    private final OEdObjectiveTestActivity arg$1;

    private OEdObjectiveTestActivity$$Lambda$32(OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }

    private static Func1 get$Lambda(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$32(activity);
    }

    /**
     * A new object is created on each call because every one holds its own activity reference.
     */
    public static Func1 lambdaFactory$(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$32(activity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The value is passed as a plain Object with no cast.
        return this.arg$1._lambda$submitTest$28(obj);
    }
}
