/*
 * A stateless two-argument function that passes a FlowLayout and an Integer to
 * ExamQuesView.buildConnQuesLeftOptsLayout and returns its result.
 */
package com.melrolix.classroom.std.view.exam;

import com.wefika.flowlayout.FlowLayout;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func2;

final /* synthetic */ class ExamQuesView$$Lambda$6 implements Func2 {
    private static final ExamQuesView$$Lambda$6 instance = new ExamQuesView$$Lambda$6();

    private ExamQuesView$$Lambda$6() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj, Object obj2) {
        // The casts throw ClassCastException if the arguments are not a FlowLayout and an Integer.
        return ExamQuesView.buildConnQuesLeftOptsLayout((FlowLayout) obj, (Integer) obj2);
    }
}
