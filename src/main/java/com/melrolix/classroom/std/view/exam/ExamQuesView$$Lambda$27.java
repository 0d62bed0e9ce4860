/*
 * Click listener that stores one QaQuestionAnswerItemDTO for an ExamQuesView and, on each click,
 * passes that item and the clicked View to _lambda$null$22, with no ExamQuestionDataDTO held.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import com.melrolix.model.QaQuestionAnswerItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$27 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    private final QaQuestionAnswerItemDTO arg$2;

    private ExamQuesView$$Lambda$27(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = qaQuestionAnswerItemDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        return new ExamQuesView$$Lambda$27(examQuesView, qaQuestionAnswerItemDTO);
    }

    /**
     * Returns a new listener per call, so listeners for different items stay independent.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        return new ExamQuesView$$Lambda$27(examQuesView, qaQuestionAnswerItemDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$null$22(this.arg$2, view);
    }
}
