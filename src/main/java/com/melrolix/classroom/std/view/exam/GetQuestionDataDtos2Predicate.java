/*
 * Stateless underscore Predicate over BehaviorSubject items that returns the result of the static
 * OEdExamActivity._lambda$getQuestionDataDTOs2$19; since nothing is captured, create returns the
 * same instance on every call.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Predicate;

import rx.subjects.BehaviorSubject;

final class GetQuestionDataDtos2Predicate implements Predicate {
    private static final GetQuestionDataDtos2Predicate instance = new GetQuestionDataDtos2Predicate();

    private GetQuestionDataDtos2Predicate() {
    }

    public static Predicate create() {
        return GetQuestionDataDtos2Predicate.instance;
    }

    @Override
    public Object apply(final Object o) {
        return OEdExamActivity._lambda$getQuestionDataDTOs2$19(((BehaviorSubject) o));
    }
}
