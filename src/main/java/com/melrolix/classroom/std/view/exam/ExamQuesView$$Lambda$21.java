/*
 * Click listener that remembers one QaQuestionAnswerItemDTO for an ExamQuesView and, on each
 * click, passes that item and the clicked View to _lambda$null$16; unlike its neighbours it holds
 * no ExamQuestionDataDTO.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import com.melrolix.model.QaQuestionAnswerItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$21 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    private final QaQuestionAnswerItemDTO arg$2;

    private ExamQuesView$$Lambda$21(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = qaQuestionAnswerItemDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        return new ExamQuesView$$Lambda$21(examQuesView, qaQuestionAnswerItemDTO);
    }

    /**
     * Returns a new instance per call; nothing is cached, so each item gets its own listener.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        return new ExamQuesView$$Lambda$21(examQuesView, qaQuestionAnswerItemDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$null$16(this.arg$2, view);
    }
}
