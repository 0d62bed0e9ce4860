/*
 * An underscore Predicate that captures one WrongBookDTO. Each element is cast to
 * TestQuestionReviewDTO and passed, after the captured WrongBookDTO, to the static
 * TestSessionListAdapter._lambda$getQuestionReview$3, whose result is returned.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.TestQuestionReviewDTO;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$4 implements Predicate {
    /**
     * The WrongBookDTO every element is tested against. It is fixed at creation, and no null check
     * is done here.
     */
    private final WrongBookDTO arg$1;

    private OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$4(WrongBookDTO wrongBookDTO) {
        this.arg$1 = wrongBookDTO;
    }

    private static Predicate get$Lambda(WrongBookDTO wrongBookDTO) {
        return new OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$4(wrongBookDTO);
    }

    public static Predicate lambdaFactory$(WrongBookDTO wrongBookDTO) {
        // A new Predicate is made per WrongBookDTO, so each one tests only against the value given
        // here.
        return new OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$4(wrongBookDTO);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return OEdObjectiveTestHistoryActivity.TestSessionListAdapter._lambda$getQuestionReview$3(this.arg$1, (TestQuestionReviewDTO) obj);
    }
}
