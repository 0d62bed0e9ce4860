/*
 * Click listener for one choice: it fixes an int, an ExamQuestionDataDTO, a CheckBox and a List
 * when created, and each click hands them plus the clicked View to
 * _lambda$formSingleChoiceAnswer$27 in that order.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;
import android.widget.CheckBox;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class ExamQuesView$$Lambda$17 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    /**
     * The int is copied at creation, so building one listener per loop index keeps each index
     * separate; later changes to the caller's variable do not reach this listener.
     */
    private final int arg$2;
    private final ExamQuestionDataDTO arg$3;
    private final CheckBox arg$4;
    /**
     * Stored by reference; the List itself is not copied, so every listener given the same List
     * sees the same contents.
     */
    private final List arg$5;

    private ExamQuesView$$Lambda$17(ExamQuesView examQuesView, int i, ExamQuestionDataDTO examQuestionDataDTO, CheckBox checkBox, List list) {
        this.arg$1 = examQuesView;
        this.arg$2 = i;
        this.arg$3 = examQuestionDataDTO;
        this.arg$4 = checkBox;
        this.arg$5 = list;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, int i, ExamQuestionDataDTO examQuestionDataDTO, CheckBox checkBox, List list) {
        return new ExamQuesView$$Lambda$17(examQuesView, i, examQuestionDataDTO, checkBox, list);
    }

    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, int i, ExamQuestionDataDTO examQuestionDataDTO, CheckBox checkBox, List list) {
        return new ExamQuesView$$Lambda$17(examQuesView, i, examQuestionDataDTO, checkBox, list);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$formSingleChoiceAnswer$27(this.arg$2, this.arg$3, this.arg$4, this.arg$5, view);
    }
}
