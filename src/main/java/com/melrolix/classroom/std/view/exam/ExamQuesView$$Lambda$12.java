/*
 * Click listener that stores an ExamQuesView and one ExamQuestionDataDTO, and on each click calls
 * _lambda$initQaInputButtons$12 with that stored question followed by the clicked View.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$12 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    private final ExamQuestionDataDTO arg$2;

    private ExamQuesView$$Lambda$12(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = examQuestionDataDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$12(examQuesView, examQuestionDataDTO);
    }

    /**
     * Nothing is cached here; two calls with the same arguments still yield two distinct
     * listeners.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$12(examQuesView, examQuestionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initQaInputButtons$12(this.arg$2, view);
    }
}
