/*
 * Click listener that keeps a single QaQuestionAnswerItemDTO for an ExamQuesView and, on every
 * click, hands that item and the clicked View to _lambda$null$20; no question object is stored.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import com.melrolix.model.QaQuestionAnswerItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$25 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    private final QaQuestionAnswerItemDTO arg$2;

    private ExamQuesView$$Lambda$25(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = qaQuestionAnswerItemDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        return new ExamQuesView$$Lambda$25(examQuesView, qaQuestionAnswerItemDTO);
    }

    /**
     * Builds a new listener each time, so each item keeps its own instance.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        return new ExamQuesView$$Lambda$25(examQuesView, qaQuestionAnswerItemDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$null$20(this.arg$2, view);
    }
}
