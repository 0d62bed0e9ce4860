/*
 * Predicate over CoursePathDTO that calls the static _lambda$refreshCoursePathAndCount$50 with a
 * long captured at construction, then the element. Holding only a primitive, the wrapper keeps no
 * reference to the activity or any collection.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.wrongbook.CoursePathDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$43 implements Predicate {
    private final long arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$43(long j) {
        this.arg$1 = j;
    }

    private static Predicate get$Lambda(long j) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$43(j);
    }

    public static Predicate lambdaFactory$(long j) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$43(j);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // Throws ClassCastException if an element is not a CoursePathDTO.
        return OEdObjectiveTestHistoryActivity._lambda$refreshCoursePathAndCount$50(this.arg$1, (CoursePathDTO) obj);
    }
}
