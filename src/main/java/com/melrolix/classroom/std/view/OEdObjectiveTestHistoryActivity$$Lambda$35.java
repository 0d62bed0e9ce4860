/*
 * Adapts a single-argument activity method, _lambda$loadWrongBook$40, to RxJava's Func1. Only the
 * activity is captured, and each call casts its input to List and returns what the activity method
 * yields.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$35 implements Func1 {
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$35(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static Func1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$35(oEdObjectiveTestHistoryActivity);
    }

    public static Func1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$35(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // No other captured state is passed, so any further context the method uses has to come
        // from the activity itself.
        return this.arg$1._lambda$loadWrongBook$40((List) obj);
    }
}
