/*
 * Produces an underscore Block that handles each QuestionDTO by calling the instance method
 * _lambda$buildQuestionDataList$37 on the captured activity. The call also passes a List, a Map
 * and a QuestionAnswer, all captured when the block is built.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Block;
import com.melrolix.classroom.std.view.question.QuestionAnswer;
import com.melrolix.model.QuestionDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;
import java.util.Map;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$41 implements Block {
    /**
     * Fields are numbered differently from the constructor order: the constructor takes list, map,
     * questionAnswer, but stores questionAnswer in arg$2, list in arg$3 and map in arg$4.
     */
    private final OEdObjectiveTestActivity arg$1;
    private final QuestionAnswer arg$2;
    private final List arg$3;
    private final Map arg$4;

    private OEdObjectiveTestActivity$$Lambda$41(OEdObjectiveTestActivity activity, List list, Map map, QuestionAnswer questionAnswer) {
        this.arg$1 = activity;
        this.arg$2 = questionAnswer;
        this.arg$3 = list;
        this.arg$4 = map;
    }

    private static Block get$Lambda(OEdObjectiveTestActivity activity, List list, Map map, QuestionAnswer questionAnswer) {
        return new OEdObjectiveTestActivity$$Lambda$41(activity, list, map, questionAnswer);
    }

    public static Block lambdaFactory$(OEdObjectiveTestActivity activity, List list, Map map, QuestionAnswer questionAnswer) {
        return new OEdObjectiveTestActivity$$Lambda$41(activity, list, map, questionAnswer);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // The delegate gets list, map, questionAnswer, then the element. That is the constructor's
        // order, not the field numbering, so keep the two in step when editing.
        this.arg$1._lambda$buildQuestionDataList$37(this.arg$3, this.arg$4, this.arg$2, (QuestionDTO) obj);
    }
}
