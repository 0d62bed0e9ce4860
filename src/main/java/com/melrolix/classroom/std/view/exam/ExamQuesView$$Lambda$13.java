/*
 * Turns clicks into calls on one ExamQuesView: the listener holds only the view, so each click
 * forwards just the clicked View to _lambda$initQaInputButtons$13, with no question data attached.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$13 implements View.OnClickListener {
    private final ExamQuesView arg$1;

    private ExamQuesView$$Lambda$13(ExamQuesView examQuesView) {
        this.arg$1 = examQuesView;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView) {
        return new ExamQuesView$$Lambda$13(examQuesView);
    }

    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView) {
        return new ExamQuesView$$Lambda$13(examQuesView);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initQaInputButtons$13(view);
    }
}
