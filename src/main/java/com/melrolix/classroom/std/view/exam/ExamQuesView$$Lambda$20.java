/*
 * Click listener tied to one answer item and one question: lambdaFactory$ stores the ExamQuesView,
 * a QaQuestionAnswerItemDTO and an ExamQuestionDataDTO, and each click calls _lambda$null$15 with
 * the item, the question and the clicked View, in that order.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import com.melrolix.model.QaQuestionAnswerItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$20 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    private final QaQuestionAnswerItemDTO arg$2;
    private final ExamQuestionDataDTO arg$3;

    private ExamQuesView$$Lambda$20(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, ExamQuestionDataDTO examQuestionDataDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = qaQuestionAnswerItemDTO;
        this.arg$3 = examQuestionDataDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$20(examQuesView, qaQuestionAnswerItemDTO, examQuestionDataDTO);
    }

    /**
     * A new listener per call, so listeners built for different items keep their own stored item
     * even when they share one question.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$20(examQuesView, qaQuestionAnswerItemDTO, examQuestionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$null$15(this.arg$2, this.arg$3, view);
    }
}
