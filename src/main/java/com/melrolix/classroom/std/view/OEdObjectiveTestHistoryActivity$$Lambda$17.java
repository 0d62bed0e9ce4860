/*
 * RxJava Action1 bound to one activity that hands each received value to that activity's
 * _lambda$deleteWrongBookQuestion$18 as an Integer.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdObjectiveTestHistoryActivity$$Lambda$17 implements Action1 {
    /**
     * Final reference fixed at construction, so every call on this object reaches the same
     * activity.
     */
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$17(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static Action1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$17(oEdObjectiveTestHistoryActivity);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$17(oEdObjectiveTestHistoryActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // A null value passes the cast unchanged, and a non-Integer value throws
        // ClassCastException.
        this.arg$1._lambda$deleteWrongBookQuestion$18((Integer) obj);
    }
}
