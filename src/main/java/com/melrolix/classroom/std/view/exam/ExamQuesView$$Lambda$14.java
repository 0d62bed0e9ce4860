/*
 * Wraps a no-argument RxJava Action0 that, each time it runs, calls _lambda$onQaAnswerUpdated$14
 * on the stored ExamQuesView with the ExamQuestionDataDTO fixed when lambdaFactory$ was called.
 */
package com.melrolix.classroom.std.view.exam;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class ExamQuesView$$Lambda$14 implements Action0 {
    private final ExamQuesView arg$1;
    private final ExamQuestionDataDTO arg$2;

    private ExamQuesView$$Lambda$14(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = examQuestionDataDTO;
    }

    private static Action0 get$Lambda(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$14(examQuesView, examQuestionDataDTO);
    }

    public static Action0 lambdaFactory$(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$14(examQuesView, examQuestionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        // The question comes from the stored field, not from the caller, because Action0.call
        // receives no arguments.
        this.arg$1._lambda$onQaAnswerUpdated$14(this.arg$2);
    }
}
