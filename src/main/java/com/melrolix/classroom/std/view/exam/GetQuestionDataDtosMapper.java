/*
 * Maps each BehaviorSubject through the static OEdExamActivity._lambda$getQuestionDataDTOs$18;
 * with no captured state, one instance built at class initialization is shared by every create
 * call.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Function1;

import rx.subjects.BehaviorSubject;

final class GetQuestionDataDtosMapper implements Function1 {
    private static final GetQuestionDataDtosMapper instance = new GetQuestionDataDtosMapper();

    private GetQuestionDataDtosMapper() {
    }

    public static Function1 create() {
        return GetQuestionDataDtosMapper.instance;
    }

    @Override
    public Object apply(final Object o) {
        return OEdExamActivity._lambda$getQuestionDataDTOs$18(((BehaviorSubject) o));
    }
}
