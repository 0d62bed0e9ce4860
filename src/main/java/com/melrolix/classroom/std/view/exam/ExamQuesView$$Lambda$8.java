/*
 * A click listener bound to one exam question view that forwards each click, with the clicked
 * view, to onQaInputButtonClicked; it carries no question data.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ExamQuesView$$Lambda$8 implements View.OnClickListener {
    private final ExamQuesView examQuesView;

    private ExamQuesView$$Lambda$8(ExamQuesView examQuesView) {
        this.examQuesView = examQuesView;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView) {
        return new ExamQuesView$$Lambda$8(examQuesView);
    }

    /**
     * A new listener is created on each call.
     */
    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView) {
        return new ExamQuesView$$Lambda$8(examQuesView);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.examQuesView.onQaInputButtonClicked(view);
    }
}
