/*
 * Func1 adapter whose call feeds a List to the activity's _lambda$loadWrongBook$38 together with a
 * Map and a long captured at construction. Both factory methods build a new wrapper every time, so
 * each wrapper keeps its own captured values.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$33 implements Func1 {
    private final OEdObjectiveTestHistoryActivity arg$1;
    private final Map arg$2;
    private final long arg$3;

    private OEdObjectiveTestHistoryActivity$$Lambda$33(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
        this.arg$2 = map;
        this.arg$3 = j;
    }

    private static Func1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$33(oEdObjectiveTestHistoryActivity, map, j);
    }

    public static Func1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map, long j) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$33(oEdObjectiveTestHistoryActivity, map, j);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Argument order matters: the Map precedes the long and the List comes last, matching the
        // activity method's parameter order.
        return this.arg$1._lambda$loadWrongBook$38(this.arg$2, this.arg$3, (List) obj);
    }
}
