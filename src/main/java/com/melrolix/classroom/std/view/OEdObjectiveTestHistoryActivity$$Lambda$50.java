/*
 * Implements the underscore library's Predicate for one OEdObjectiveTestHistoryActivity. Each
 * element passed to apply is cast to CoursePathDTO and handed to the activity's _lambda$null$8,
 * and that method's result is returned as is.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.wrongbook.CoursePathDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$$Lambda$50 implements Predicate {
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$50(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static Predicate get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$50(oEdObjectiveTestHistoryActivity);
    }

    /**
     * A new Predicate is built on every call; instances are not shared between callers.
     */
    public static Predicate lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$50(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // An element that is not a CoursePathDTO throws ClassCastException here. A null element
        // passes the cast and reaches the activity as null.
        return this.arg$1._lambda$null$8((CoursePathDTO) obj);
    }
}
