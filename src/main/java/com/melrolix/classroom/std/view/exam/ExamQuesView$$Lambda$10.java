/*
 * Binds an ExamQuesView and one ExamQuestionDataDTO into a click listener: lambdaFactory$ fixes
 * both at creation, and every click passes that same question plus the clicked View to
 * _lambda$initQaInputButtons$10.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$10 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    private final ExamQuestionDataDTO arg$2;

    private ExamQuesView$$Lambda$10(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = examQuestionDataDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$10(examQuesView, examQuestionDataDTO);
    }

    /**
     * Each call returns a new listener, so listeners made for different questions never share
     * their stored question.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$10(examQuesView, examQuestionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initQaInputButtons$10(this.arg$2, view);
    }
}
