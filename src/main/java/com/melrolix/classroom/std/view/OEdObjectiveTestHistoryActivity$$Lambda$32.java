/*
 * Turns the activity's _lambda$loadWrongBook$37 into an RxJava Func1 over a List. The activity,
 * Map and long are bound once in the constructor, and call passes them with the List argument and
 * hands the result back to the Rx pipeline.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$32 implements Func1 {
    private final OEdObjectiveTestHistoryActivity arg$1;
    private final Map arg$2;
    private final long arg$3;

    private OEdObjectiveTestHistoryActivity$$Lambda$32(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
        this.arg$2 = map;
        this.arg$3 = j;
    }

    private static Func1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$32(oEdObjectiveTestHistoryActivity, map, j);
    }

    public static Func1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$32(oEdObjectiveTestHistoryActivity, map, j);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A value that is not a List fails the cast with ClassCastException before the activity
        // method runs.
        return this.arg$1._lambda$loadWrongBook$37(this.arg$2, this.arg$3, (List) obj);
    }
}
