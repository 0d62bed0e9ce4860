/*
 * A click listener that holds an exam question view, one question's data and two check boxes, and
 * on each click passes all of them plus the clicked view to the view's onYesOrNoChoiceClicked.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;
import android.widget.CheckBox;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ExamQuesView$$Lambda$4 implements View.OnClickListener {
    /**
     * All four fields are fixed at construction, so a listener stays bound to the same question
     * and pair of boxes for its whole life.
     */
    private final ExamQuesView examQuesView;
    private final ExamQuestionDataDTO examQuestionDataDTO;
    private final CheckBox checkBox;
    private final CheckBox checkBox2;

    private ExamQuesView$$Lambda$4(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        this.examQuesView = examQuesView;
        this.examQuestionDataDTO = examQuestionDataDTO;
        this.checkBox = checkBox;
        this.checkBox2 = checkBox2;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        return new ExamQuesView$$Lambda$4(examQuesView, examQuestionDataDTO, checkBox, checkBox2);
    }

    /**
     * Builds a new listener on every call; nothing is cached or shared between questions.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        return new ExamQuesView$$Lambda$4(examQuesView, examQuestionDataDTO, checkBox, checkBox2);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.examQuesView.onYesOrNoChoiceClicked(this.examQuestionDataDTO, this.checkBox, this.checkBox2, view);
    }
}
