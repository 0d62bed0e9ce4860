/*
 * Func1 wrapper routing a List into the activity's _lambda$loadCoursePathAndCount$43 and returning
 * that method's result to the Rx chain. Only the activity reference is captured, held in a final
 * field so it cannot be reassigned after construction.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$37 implements Func1 {
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$37(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static Func1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$37(oEdObjectiveTestHistoryActivity);
    }

    public static Func1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$37(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Same shape as the wrapper that targets $42 but calls $43, so choosing the wrong factory
        // would silently route the List to the other method.
        return this.arg$1._lambda$loadCoursePathAndCount$43((List) obj);
    }
}
