/*
 * Stateless RxJava FuncN that hands the whole argument array to the static
 * OEdExamActivity._lambda$submitCurrentQuestionAnswer$28 and returns its result; one shared
 * instance serves every create call.
 */
package com.melrolix.classroom.std.view.exam;

import rx.functions.FuncN;

final class SubmitCurrentQuestionAnswerFuncN implements FuncN {
    private static final SubmitCurrentQuestionAnswerFuncN instance = new SubmitCurrentQuestionAnswerFuncN();

    private SubmitCurrentQuestionAnswerFuncN() {
    }

    public static FuncN create() {
        return SubmitCurrentQuestionAnswerFuncN.instance;
    }

    @Override
    public Object call(final Object[] array) {
        return OEdExamActivity._lambda$submitCurrentQuestionAnswer$28(array);
    }
}
