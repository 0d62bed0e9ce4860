/*
 * Func1 adapter for the activity's _lambda$loadWrongBook$39, which takes more context than its
 * neighbours: a Map, a long, an int and a second Map, all fixed when the wrapper is built. Each
 * call passes them in that order, followed by the incoming value cast to List, and returns the
 * activity method's result.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$34 implements Func1 {
    private final OEdObjectiveTestHistoryActivity arg$1;
    private final Map arg$2;
    private final long arg$3;
    private final int arg$4;
    /**
     * A separate Map reference from arg$2; the two are passed as distinct parameters and may be
     * different objects.
     */
    private final Map arg$5;

    private OEdObjectiveTestHistoryActivity$$Lambda$34(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j, int i, Map map2) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
        this.arg$2 = map;
        this.arg$3 = j;
        this.arg$4 = i;
        this.arg$5 = map2;
    }

    private static Func1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j, int i, Map map2) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$34(oEdObjectiveTestHistoryActivity, map, j, i, map2);
    }

    public static Func1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j, int i, Map map2) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$34(oEdObjectiveTestHistoryActivity, map, j, i, map2);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Swapping arg$2 and arg$5 would still compile because both are raw Map, so keep this
        // order in step with the target method.
        return this.arg$1._lambda$loadWrongBook$39(this.arg$2, this.arg$3, this.arg$4, this.arg$5, (List) obj);
    }
}
