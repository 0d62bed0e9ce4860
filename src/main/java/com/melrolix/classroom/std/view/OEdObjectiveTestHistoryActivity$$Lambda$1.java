/*
 * Adapts RxJava's Action1 so that an error delivered to it reaches one
 * OEdObjectiveTestHistoryActivity: lambdaFactory$ binds the activity, and each call hands the
 * received value to that activity's _lambda$new$44 as a Throwable.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdObjectiveTestHistoryActivity$$Lambda$1 implements Action1 {
    /**
     * Set once in the constructor and final, so every call on this object reaches the same
     * activity.
     */
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$1(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static Action1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$1(oEdObjectiveTestHistoryActivity);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$1(oEdObjectiveTestHistoryActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast throws ClassCastException for anything other than a Throwable, while null
        // passes through unchanged.
        this.arg$1._lambda$new$44((Throwable) obj);
    }
}
