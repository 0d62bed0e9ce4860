/*
 * Builds an underscore Predicate over TestAnswerDTO values. Each one goes, along with a Long
 * captured when the predicate is made, to the activity's static _lambda$buildQuestionDataList$35.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.TestAnswerDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$39 implements com.github.underscore.Predicate {
    /**
     * The Long fixed for each predicate; every factory call makes a new predicate, so none is
     * shared.
     */
    private final Long arg$1;

    private OEdObjectiveTestActivity$$Lambda$39(Long l) {
        this.arg$1 = l;
    }

    private static com.github.underscore.Predicate get$Lambda(Long l) {
        return new OEdObjectiveTestActivity$$Lambda$39(l);
    }

    public static com.github.underscore.Predicate lambdaFactory$(Long l) {
        return new OEdObjectiveTestActivity$$Lambda$39(l);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // The captured Long is passed first and the element second, matching the delegate's
        // parameter order.
        return OEdObjectiveTestActivity._lambda$buildQuestionDataList$35(this.arg$1, (TestAnswerDTO) obj);
    }
}
