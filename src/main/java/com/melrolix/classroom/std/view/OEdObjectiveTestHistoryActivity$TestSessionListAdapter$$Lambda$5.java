/*
 * An underscore Predicate that captures one WrongBookDTO. Each element is cast to QuestionDTO and
 * passed, after the captured WrongBookDTO, to the static
 * TestSessionListAdapter._lambda$getParent$4, whose result is returned.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$5 implements Predicate {
    /**
     * The WrongBookDTO used for every element an instance tests. It is fixed at creation, with no
     * null check here.
     */
    private final WrongBookDTO arg$1;

    private OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$5(WrongBookDTO wrongBookDTO) {
        this.arg$1 = wrongBookDTO;
    }

    private static Predicate get$Lambda(WrongBookDTO wrongBookDTO) {
        return new OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$5(wrongBookDTO);
    }

    public static Predicate lambdaFactory$(WrongBookDTO wrongBookDTO) {
        return new OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$5(wrongBookDTO);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // An element that is not a QuestionDTO throws ClassCastException before the static method
        // runs.
        return OEdObjectiveTestHistoryActivity.TestSessionListAdapter._lambda$getParent$4(this.arg$1, (QuestionDTO) obj);
    }
}
