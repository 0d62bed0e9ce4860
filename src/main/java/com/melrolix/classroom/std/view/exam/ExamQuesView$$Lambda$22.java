/*
 * Click listener that stores an ExamQuesView, a QaQuestionAnswerItemDTO and an ExamQuestionDataDTO
 * at creation, and on every click calls _lambda$null$17 with the item first, then the question,
 * then the clicked View.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import com.melrolix.model.QaQuestionAnswerItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$22 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    private final QaQuestionAnswerItemDTO arg$2;
    private final ExamQuestionDataDTO arg$3;

    private ExamQuesView$$Lambda$22(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, ExamQuestionDataDTO examQuestionDataDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = qaQuestionAnswerItemDTO;
        this.arg$3 = examQuestionDataDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$22(examQuesView, qaQuestionAnswerItemDTO, examQuestionDataDTO);
    }

    /**
     * Every call builds a distinct listener, so an item and question pair given here stays bound
     * to this listener alone.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$22(examQuesView, qaQuestionAnswerItemDTO, examQuestionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$null$17(this.arg$2, this.arg$3, view);
    }
}
