/*
 * Click listener that holds an ExamQuesView together with one QaQuestionAnswerItemDTO and one
 * ExamQuestionDataDTO, and on each click forwards item, question and the clicked View to
 * _lambda$null$19.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import com.melrolix.model.QaQuestionAnswerItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$24 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    private final QaQuestionAnswerItemDTO arg$2;
    private final ExamQuestionDataDTO arg$3;

    private ExamQuesView$$Lambda$24(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, ExamQuestionDataDTO examQuestionDataDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = qaQuestionAnswerItemDTO;
        this.arg$3 = examQuestionDataDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$24(examQuesView, qaQuestionAnswerItemDTO, examQuestionDataDTO);
    }

    /**
     * A fresh listener per call; listeners for different items therefore never overwrite each
     * other's stored item or question.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$24(examQuesView, qaQuestionAnswerItemDTO, examQuestionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$null$19(this.arg$2, this.arg$3, view);
    }
}
