/*
 * An RxJava Action1 bound to one OEdObjectiveTestHistoryActivity. Each emitted value is cast to
 * TestSessionDTO and passed to the activity's _lambda$doPractice$7.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.TestSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdObjectiveTestHistoryActivity$$Lambda$8 implements Action1 {
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$8(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static Action1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$8(oEdObjectiveTestHistoryActivity);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        // Each call creates a separate callback bound to the given activity.
        return new OEdObjectiveTestHistoryActivity$$Lambda$8(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A value that is not a TestSessionDTO throws ClassCastException before the activity is
        // reached. A null value passes through as null.
        this.arg$1._lambda$doPractice$7((TestSessionDTO) obj);
    }
}
