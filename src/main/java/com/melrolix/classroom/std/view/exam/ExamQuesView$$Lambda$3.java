/*
 * Click listener that stores an ExamQuesView and one ExamQuestionDataDTO, then on each click calls
 * _lambda$doBuildView$2 with that question and the clicked View.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$3 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    private final ExamQuestionDataDTO arg$2;

    private ExamQuesView$$Lambda$3(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = examQuestionDataDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$3(examQuesView, examQuestionDataDTO);
    }

    /**
     * Every call yields a distinct listener, so each one keeps the question it was created with.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$3(examQuesView, examQuestionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$doBuildView$2(this.arg$2, view);
    }
}
