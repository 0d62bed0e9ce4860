/*
 * Binds one ExamQuestionDataDTO into an underscore Predicate over BehaviorSubject items: apply
 * forwards the bound DTO and the cast item to the static OEdExamActivity._lambda$doSwitchToQues$24
 * and returns its result.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Predicate;

import rx.subjects.BehaviorSubject;

final class DoSwitchToQuesPredicate implements Predicate {
    private final ExamQuestionDataDTO questionData;

    private DoSwitchToQuesPredicate(final ExamQuestionDataDTO questionData) {
        this.questionData = questionData;
    }

    private static Predicate get(final ExamQuestionDataDTO questionData) {
        return new DoSwitchToQuesPredicate(questionData);
    }

    public static Predicate create(final ExamQuestionDataDTO questionData) {
        return DoSwitchToQuesPredicate.get(questionData);
    }

    @Override
    public Object apply(final Object o) {
        // An argument that is not a BehaviorSubject fails the cast with ClassCastException before
        // the activity method is reached.
        return OEdExamActivity._lambda$doSwitchToQues$24(this.questionData, ((BehaviorSubject) o));
    }
}
