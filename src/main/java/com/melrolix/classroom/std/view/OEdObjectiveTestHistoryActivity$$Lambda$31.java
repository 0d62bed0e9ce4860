/*
 * Wraps the activity's _lambda$loadWrongBook$36 as an RxJava Func1, holding the activity, a Map
 * and a long fixed at construction. Each call forwards these three captured values, in that order,
 * plus the incoming value cast to List, and returns whatever the activity method returns.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$31 implements Func1 {
    private final OEdObjectiveTestHistoryActivity arg$1;
    private final Map arg$2;
    /**
     * Stored as a primitive long, so the value is copied when the wrapper is created and later
     * changes at the call site do not reach it.
     */
    private final long arg$3;

    private OEdObjectiveTestHistoryActivity$$Lambda$31(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
        this.arg$2 = map;
        this.arg$3 = j;
    }

    private static Func1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$31(oEdObjectiveTestHistoryActivity, map, j);
    }

    public static Func1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$31(oEdObjectiveTestHistoryActivity, map, j);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$1._lambda$loadWrongBook$36(this.arg$2, this.arg$3, (List) obj);
    }
}
