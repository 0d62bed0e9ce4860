/*
 * Exposes the activity's needSubmitAnswer check as an underscore Predicate over
 * ExamQuestionDataDTO items, returning its result as is; each create call returns a new predicate
 * bound to the given activity.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Predicate;

final class NeedSubmitAnswerPredicate implements Predicate {
    private final OEdExamActivity activity;

    private NeedSubmitAnswerPredicate(final OEdExamActivity activity) {
        this.activity = activity;
    }

    private static Predicate get(final OEdExamActivity activity) {
        return new NeedSubmitAnswerPredicate(activity);
    }

    public static Predicate create(final OEdExamActivity activity) {
        return NeedSubmitAnswerPredicate.get(activity);
    }

    @Override
    public Object apply(final Object o) {
        return this.activity.needSubmitAnswer(((ExamQuestionDataDTO) o));
    }
}
