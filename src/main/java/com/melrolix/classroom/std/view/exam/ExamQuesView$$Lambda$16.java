/*
 * Click listener that stores four values at creation (the ExamQuesView, one CheckBox, a List and
 * an ExamQuestionDataDTO) and on each click forwards the CheckBox, List and question, in that
 * order, plus the clicked View, to _lambda$formMultiChoiceAnswer$26.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;
import android.widget.CheckBox;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class ExamQuesView$$Lambda$16 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    private final CheckBox arg$2;
    /**
     * Only the reference is kept, not a copy, so changes made to that list after creation are
     * visible to later clicks.
     */
    private final List arg$3;
    private final ExamQuestionDataDTO arg$4;

    private ExamQuesView$$Lambda$16(ExamQuesView examQuesView, CheckBox checkBox, List list, ExamQuestionDataDTO examQuestionDataDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = checkBox;
        this.arg$3 = list;
        this.arg$4 = examQuestionDataDTO;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, CheckBox checkBox, List list, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$16(examQuesView, checkBox, list, examQuestionDataDTO);
    }

    /**
     * Returns a fresh listener per call, so one listener per CheckBox keeps its own CheckBox while
     * several can share the same List and question.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, CheckBox checkBox, List list, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$16(examQuesView, checkBox, list, examQuestionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$formMultiChoiceAnswer$26(this.arg$2, this.arg$3, this.arg$4, view);
    }
}
