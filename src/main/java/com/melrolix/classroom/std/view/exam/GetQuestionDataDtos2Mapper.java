/*
 * Maps each BehaviorSubject through the static OEdExamActivity._lambda$getQuestionDataDTOs2$20 as
 * an underscore Function1; it holds no state, so create hands out one shared instance.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Function1;

import rx.subjects.BehaviorSubject;

final class GetQuestionDataDtos2Mapper implements Function1 {
    private static final GetQuestionDataDtos2Mapper instance = new GetQuestionDataDtos2Mapper();

    private GetQuestionDataDtos2Mapper() {
    }

    public static Function1 create() {
        return GetQuestionDataDtos2Mapper.instance;
    }

    @Override
    public Object apply(final Object o) {
        return OEdExamActivity._lambda$getQuestionDataDTOs2$20(((BehaviorSubject) o));
    }
}
