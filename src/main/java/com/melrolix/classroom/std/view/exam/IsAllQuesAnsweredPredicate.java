/*
 * Tests each ExamQuestionDataDTO by asking the bound activity's _lambda$isAllQuesAnswered$26 and
 * returning its answer unchanged. Because it holds the activity, create builds a fresh predicate
 * per call rather than sharing one.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Predicate;

final class IsAllQuesAnsweredPredicate implements Predicate {
    private final OEdExamActivity activity;

    private IsAllQuesAnsweredPredicate(final OEdExamActivity activity) {
        this.activity = activity;
    }

    private static Predicate get(final OEdExamActivity activity) {
        return new IsAllQuesAnsweredPredicate(activity);
    }

    public static Predicate create(final OEdExamActivity activity) {
        return IsAllQuesAnsweredPredicate.get(activity);
    }

    @Override
    public Object apply(final Object o) {
        return this.activity._lambda$isAllQuesAnswered$26(((ExamQuestionDataDTO) o));
    }
}
