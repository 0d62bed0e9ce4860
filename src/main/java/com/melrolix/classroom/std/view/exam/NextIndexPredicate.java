/*
 * Underscore Predicate that passes each ExamQuestionDataDTO to the bound activity's
 * _lambda$getNextIndex$21 and returns that verdict; the activity stays referenced for as long as
 * the predicate is held.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Predicate;

final class NextIndexPredicate implements Predicate {
    private final OEdExamActivity activity;

    private NextIndexPredicate(final OEdExamActivity activity) {
        this.activity = activity;
    }

    private static Predicate get(final OEdExamActivity activity) {
        return new NextIndexPredicate(activity);
    }

    public static Predicate create(final OEdExamActivity activity) {
        return NextIndexPredicate.get(activity);
    }

    @Override
    public Object apply(final Object o) {
        return this.activity._lambda$getNextIndex$21(((ExamQuestionDataDTO) o));
    }
}
