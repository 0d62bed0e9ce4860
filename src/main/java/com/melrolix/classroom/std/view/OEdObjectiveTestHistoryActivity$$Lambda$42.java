/*
 * Stateless Predicate over CoursePathCountDTO that delegates each test to the static
 * _lambda$updatePageNumAndCount$49.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.wrongbook.CoursePathCountDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$42 implements Predicate {
    /**
     * Captures nothing, so a single shared instance is built when the class is initialised and
     * lambdaFactory$ hands out that same object every time.
     */
    private static final OEdObjectiveTestHistoryActivity$$Lambda$42 instance = new OEdObjectiveTestHistoryActivity$$Lambda$42();

    private OEdObjectiveTestHistoryActivity$$Lambda$42() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return OEdObjectiveTestHistoryActivity._lambda$updatePageNumAndCount$49((CoursePathCountDTO) obj);
    }
}
