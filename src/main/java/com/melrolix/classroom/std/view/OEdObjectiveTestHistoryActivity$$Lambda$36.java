/*
 * Func1 wrapper bound to one activity instance that forwards a List to
 * _lambda$loadCoursePathAndCount$42 and returns its result. Each factory call creates a fresh
 * wrapper holding the same activity reference rather than reusing a shared one.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$36 implements Func1 {
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$36(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static Func1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$36(oEdObjectiveTestHistoryActivity);
    }

    public static Func1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$36(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // ClassCastException results if the upstream value is not a List.
        return this.arg$1._lambda$loadCoursePathAndCount$42((List) obj);
    }
}
