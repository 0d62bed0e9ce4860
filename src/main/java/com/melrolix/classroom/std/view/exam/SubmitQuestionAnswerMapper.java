/*
 * Holds one ExamQuestionDataDTO and its ExamQuestionAnswer, then maps each incoming ExamAnswerDTO
 * by calling the static OEdExamActivity._lambda$submitQuestionAnswer$27 with the question data,
 * the answer and that item, in that order.
 */
package com.melrolix.classroom.std.view.exam;

import com.melrolix.model.exam.ExamAnswerDTO;

import rx.functions.Func1;

final class SubmitQuestionAnswerMapper implements Func1 {
    private final ExamQuestionDataDTO questionData;
    private final ExamQuestionAnswer answer;

    private SubmitQuestionAnswerMapper(final ExamQuestionDataDTO questionData, final ExamQuestionAnswer answer) {
        this.questionData = questionData;
        this.answer = answer;
    }

    private static Func1 get(final ExamQuestionDataDTO questionData, final ExamQuestionAnswer answer) {
        return new SubmitQuestionAnswerMapper(questionData, answer);
    }

    public static Func1 create(final ExamQuestionDataDTO questionData, final ExamQuestionAnswer answer) {
        return SubmitQuestionAnswerMapper.get(questionData, answer);
    }

    @Override
    public Object call(final Object o) {
        // No activity is captured because the target method is static; only the two bound values
        // and the cast item reach it.
        return OEdExamActivity._lambda$submitQuestionAnswer$27(this.questionData, this.answer, ((ExamAnswerDTO) o));
    }
}
