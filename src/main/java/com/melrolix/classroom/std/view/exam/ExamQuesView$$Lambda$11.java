/*
 * Click listener that holds an ExamQuesView and the ExamQuestionDataDTO given at creation, and on
 * every click forwards that question and the clicked View to _lambda$initQaInputButtons$11.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$11 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    private final ExamQuestionDataDTO arg$2;

    private ExamQuesView$$Lambda$11(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = examQuestionDataDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$11(examQuesView, examQuestionDataDTO);
    }

    /**
     * A new instance per call, so each listener keeps the question it was built with even if later
     * ones get another.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$11(examQuesView, examQuestionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initQaInputButtons$11(this.arg$2, view);
    }
}
