/*
 * A no-argument function that defers building items: each call runs
 * ExamQuesView.buildConnQuesLeftOptsItems on the captured list and two-argument function, so the
 * work happens only when called, and again on every call.
 */
package com.melrolix.classroom.std.view.exam;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func0;
import rx.functions.Func2;

final /* synthetic */ class ExamQuesView$$Lambda$7 implements Func0 {
    private final List list;
    private final Func2 func2;

    private ExamQuesView$$Lambda$7(List list, Func2 func2) {
        this.list = list;
        this.func2 = func2;
    }

    private static Func0 get$Lambda(List list, Func2 func2) {
        return new ExamQuesView$$Lambda$7(list, func2);
    }

    public static Func0 lambdaFactory$(List list, Func2 func2) {
        return new ExamQuesView$$Lambda$7(list, func2);
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        return ExamQuesView.buildConnQuesLeftOptsItems(this.list, this.func2);
    }
}
