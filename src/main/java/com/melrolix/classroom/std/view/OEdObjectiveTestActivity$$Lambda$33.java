/*
 * Wraps the activity's _lambda$submitTest$29 as an RxJava Func1 and sends it a Long fixed at
 * creation along with each emitted value.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$33 implements Func1 {
    private final OEdObjectiveTestActivity arg$1;
    /**
     * The Long captured for every call; it may be null, since the factory does not check it.
     */
    private final Long arg$2;

    private OEdObjectiveTestActivity$$Lambda$33(OEdObjectiveTestActivity activity, Long l) {
        this.arg$1 = activity;
        this.arg$2 = l;
    }

    private static Func1 get$Lambda(OEdObjectiveTestActivity activity, Long l) {
        return new OEdObjectiveTestActivity$$Lambda$33(activity, l);
    }

    public static Func1 lambdaFactory$(OEdObjectiveTestActivity activity, Long l) {
        return new OEdObjectiveTestActivity$$Lambda$33(activity, l);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The emission is cast to Void, so in practice only null passes; any other object throws
        // ClassCastException.
        return this.arg$1._lambda$submitTest$29(this.arg$2, (Void) obj);
    }
}
