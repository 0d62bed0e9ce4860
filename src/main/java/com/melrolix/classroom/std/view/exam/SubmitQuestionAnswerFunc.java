/*
 * Underscore Function1 that maps each ExamQuestionDataDTO to whatever the bound activity's
 * submitQuestionAnswer returns, passing that result back untyped; create makes a new function each
 * time, holding the activity it was given.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Function1;

final class SubmitQuestionAnswerFunc implements Function1 {
    private final OEdExamActivity activity;

    private SubmitQuestionAnswerFunc(final OEdExamActivity activity) {
        this.activity = activity;
    }

    private static Function1 get(final OEdExamActivity activity) {
        return new SubmitQuestionAnswerFunc(activity);
    }

    public static Function1 create(final OEdExamActivity activity) {
        return SubmitQuestionAnswerFunc.get(activity);
    }

    @Override
    public Object apply(final Object o) {
        return this.activity.submitQuestionAnswer(((ExamQuestionDataDTO) o));
    }
}
