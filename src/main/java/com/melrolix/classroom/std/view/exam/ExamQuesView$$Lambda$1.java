/*
 * Adapts an RxJava Action1 callback into a call on one ExamQuesView: lambdaFactory$ stores the
 * view, and each call casts the emitted object to BatchAwareData and hands it to
 * _lambda$initDataActions$0.
 */
package com.melrolix.classroom.std.view.exam;

import com.melrolix.model.BatchAwareData;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ExamQuesView$$Lambda$1 implements Action1 {
    private final ExamQuesView arg$1;

    private ExamQuesView$$Lambda$1(ExamQuesView examQuesView) {
        this.arg$1 = examQuesView;
    }

    private static Action1 get$Lambda(ExamQuesView examQuesView) {
        return new ExamQuesView$$Lambda$1(examQuesView);
    }

    public static Action1 lambdaFactory$(ExamQuesView examQuesView) {
        return new ExamQuesView$$Lambda$1(examQuesView);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast throws ClassCastException if the emitted value is not a BatchAwareData, so the
        // source must emit only that type.
        this.arg$1._lambda$initDataActions$0((BatchAwareData) obj);
    }
}
