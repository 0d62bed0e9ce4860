/*
 * A stateless underscore Predicate. It casts each element to WrongBookDTO and returns the result
 * of the static TestSessionListAdapter._lambda$getSelectedPosition$1.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$2 implements Predicate {
    /**
     * A single shared instance, since nothing is captured. Every lambdaFactory$ call returns it.
     */
    private static final OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$2 instance = new OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$2();

    private OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$2() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // An element that is not a WrongBookDTO throws ClassCastException here.
        return OEdObjectiveTestHistoryActivity.TestSessionListAdapter._lambda$getSelectedPosition$1((WrongBookDTO) obj);
    }
}
