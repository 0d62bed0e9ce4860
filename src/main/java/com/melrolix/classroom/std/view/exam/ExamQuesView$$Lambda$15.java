/*
 * Adapts an underscore Block for per-item iteration: the view and question are fixed when
 * lambdaFactory$ runs, and each apply casts the item to QaQuestionAnswerItemDTO and passes it,
 * with that question, to _lambda$renderQaAnswers$23.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Block;
import com.melrolix.model.QaQuestionAnswerItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$15 implements Block {
    private final ExamQuesView arg$1;
    private final ExamQuestionDataDTO arg$2;

    private ExamQuesView$$Lambda$15(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        this.arg$1 = examQuesView;
        this.arg$2 = examQuestionDataDTO;
    }

    private static Block get$Lambda(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$15(examQuesView, examQuestionDataDTO);
    }

    public static Block lambdaFactory$(ExamQuesView examQuesView, ExamQuestionDataDTO examQuestionDataDTO) {
        return new ExamQuesView$$Lambda$15(examQuesView, examQuestionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // A ClassCastException results if the iterated collection holds anything other than
        // QaQuestionAnswerItemDTO items.
        this.arg$1._lambda$renderQaAnswers$23(this.arg$2, (QaQuestionAnswerItemDTO) obj);
    }
}
