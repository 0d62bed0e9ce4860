/*
 * A click listener that binds an exam question view to one question's data and two check boxes,
 * and on each click hands them, with the clicked view, to onYesOrNoChoiceSelected.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;
import android.widget.CheckBox;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ExamQuesView$$Lambda$5 implements View.OnClickListener {
    /**
     * The captured references never change after construction, so every click reports the same
     * question and the same two boxes.
     */
    private final ExamQuesView examQuesView;
    private final ExamQuestionDataDTO examQuestionDataDTO;
    private final CheckBox checkBox;
    private final CheckBox checkBox2;

    private ExamQuesView$$Lambda$5(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        this.examQuesView = examQuesView;
        this.examQuestionDataDTO = examQuestionDataDTO;
        this.checkBox = checkBox;
        this.checkBox2 = checkBox2;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        return new ExamQuesView$$Lambda$5(examQuesView, examQuestionDataDTO, checkBox, checkBox2);
    }

    /**
     * Each call returns a fresh listener, so two questions never share one instance or its
     * captured boxes.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        return new ExamQuesView$$Lambda$5(examQuesView, examQuestionDataDTO, checkBox, checkBox2);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.examQuesView.onYesOrNoChoiceSelected(this.examQuestionDataDTO, this.checkBox, this.checkBox2, view);
    }
}
