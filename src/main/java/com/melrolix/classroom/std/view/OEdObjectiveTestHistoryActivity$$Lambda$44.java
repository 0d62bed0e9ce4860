/*
 * Function1 that maps each CoursePathDTO through the activity's instance method _lambda$null$41
 * and returns the result. Unlike the neighbouring Predicates, it needs the activity instance, so
 * it captures and keeps a reference to it.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Function1;
import com.melrolix.model.wrongbook.CoursePathDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$44 implements Function1 {
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$44(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static Function1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$44(oEdObjectiveTestHistoryActivity);
    }

    public static Function1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$44(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // The return value goes back to the underscore caller unchanged, and a non-CoursePathDTO
        // argument fails the cast first.
        return this.arg$1._lambda$null$41((CoursePathDTO) obj);
    }
}
