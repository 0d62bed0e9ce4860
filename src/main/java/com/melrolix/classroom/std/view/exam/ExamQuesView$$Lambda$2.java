/*
 * Provides one shared RxJava Action1 that casts the emitted object to Throwable and passes it to
 * static ExamQuesView._lambda$initDataActions$1; it stores nothing, so lambdaFactory$ hands out
 * the same instance.
 */
package com.melrolix.classroom.std.view.exam;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ExamQuesView$$Lambda$2 implements Action1 {
    private static final ExamQuesView$$Lambda$2 instance = new ExamQuesView$$Lambda$2();

    private ExamQuesView$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        ExamQuesView._lambda$initDataActions$1((Throwable) obj);
    }
}
