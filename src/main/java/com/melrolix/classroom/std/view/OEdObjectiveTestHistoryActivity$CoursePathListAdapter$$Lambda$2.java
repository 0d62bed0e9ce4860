/*
 * An underscore Predicate tied to one CoursePathListAdapter and one int. Each element passed to
 * apply is cast to CoursePathCountDTO and given, together with that int, to the adapter's
 * _lambda$getView$1, whose result is returned. The same int is used for every element an instance
 * tests.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.wrongbook.CoursePathCountDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$CoursePathListAdapter$$Lambda$2 implements Predicate {
    private final OEdObjectiveTestHistoryActivity.CoursePathListAdapter arg$1;
    /**
     * The int is passed first on each apply, ahead of the element.
     */
    private final int arg$2;

    private OEdObjectiveTestHistoryActivity$CoursePathListAdapter$$Lambda$2(OEdObjectiveTestHistoryActivity.CoursePathListAdapter coursePathListAdapter, int i) {
        this.arg$1 = coursePathListAdapter;
        this.arg$2 = i;
    }

    private static Predicate get$Lambda(OEdObjectiveTestHistoryActivity.CoursePathListAdapter coursePathListAdapter, int i) {
        return new OEdObjectiveTestHistoryActivity$CoursePathListAdapter$$Lambda$2(coursePathListAdapter, i);
    }

    public static Predicate lambdaFactory$(OEdObjectiveTestHistoryActivity.CoursePathListAdapter coursePathListAdapter, int i) {
        return new OEdObjectiveTestHistoryActivity$CoursePathListAdapter$$Lambda$2(coursePathListAdapter, i);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // An element that is not a CoursePathCountDTO throws ClassCastException. A null element
        // reaches the adapter as null.
        return this.arg$1._lambda$getView$1(this.arg$2, (CoursePathCountDTO) obj);
    }
}
