/*
 * A click listener that ties an exam question view to one question's data and passes both, plus
 * the clicked view, to onQaInputButtonClickedForQuestion, so the handler receives the question the
 * pressed button belongs to.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ExamQuesView$$Lambda$9 implements View.OnClickListener {
    private final ExamQuesView examQuesView;
    /**
     * The question object is captured by reference, so later clicks see any changes made to its
     * public fields after the listener was built.
     */
    private final ExamQuestionDataDTO examQuestionDataDTO;

    private ExamQuesView$$Lambda$9(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        this.examQuesView = examQuesView;
        this.examQuestionDataDTO = examQuestionDataDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$9(examQuesView, examQuestionDataDTO);
    }

    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$9(examQuesView, examQuestionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.examQuesView.onQaInputButtonClickedForQuestion(this.examQuestionDataDTO, view);
    }
}
