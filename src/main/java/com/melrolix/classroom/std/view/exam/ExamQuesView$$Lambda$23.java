/*
 * Click listener carrying a String fixed at creation; each click calls _lambda$null$18 on the
 * stored ExamQuesView with that String and the clicked View.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$23 implements View.OnClickListener {
    private final ExamQuesView arg$1;
    /**
     * Strings are immutable, so the value seen on click is exactly the one passed to
     * lambdaFactory$.
     */
    private final String arg$2;

    private ExamQuesView$$Lambda$23(ExamQuesView examQuesView, String str) {
        this.arg$1 = examQuesView;
        this.arg$2 = str;
    }

    private static View.OnClickListener get$Lambda(ExamQuesView examQuesView, String str) {
        return new ExamQuesView$$Lambda$23(examQuesView, str);
    }

    public static View.OnClickListener lambdaFactory$(ExamQuesView examQuesView, String str) {
        return new ExamQuesView$$Lambda$23(examQuesView, str);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$null$18(this.arg$2, view);
    }
}
