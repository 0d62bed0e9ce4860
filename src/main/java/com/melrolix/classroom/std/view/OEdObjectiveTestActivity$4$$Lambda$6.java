/*
 * Callback registered as the fill-in editor's done action: it binds the handler map, a question
 * and one of its spans, and on call runs _lambda$null$4. That method clears the question's editing
 * flag, returns the span to normal mode, and republishes the question into its behaviour subject.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.fill.FillQuesSpan;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class OEdObjectiveTestActivity$4$$Lambda$6 implements Action0 {
    private final QuestionDataDTO arg$2;
    private final FillQuesSpan arg$3;
    private final OEdObjectiveTestActivity$4 arg$1;
    
    /**
     * Unlike the answer callback, this one takes the question data before the span, and passes
     * them to _lambda$null$4 in that order.
     */
    private OEdObjectiveTestActivity$4$$Lambda$6(final OEdObjectiveTestActivity$4 handlers, final QuestionDataDTO data, final FillQuesSpan span) {
        this.arg$1 = handlers;
        this.arg$2 = data;
        this.arg$3 = span;
    }
    
    private static Action0 get$Lambda(final OEdObjectiveTestActivity$4 oEdObjectiveTestActivity$4, final QuestionDataDTO questionDataDTO, final FillQuesSpan fillQuesSpan) {
        return new OEdObjectiveTestActivity$4$$Lambda$6(oEdObjectiveTestActivity$4, questionDataDTO, fillQuesSpan);
    }
    
    public static Action0 lambdaFactory$(final OEdObjectiveTestActivity$4 oEdObjectiveTestActivity$4, final QuestionDataDTO questionDataDTO, final FillQuesSpan fillQuesSpan) {
        return new OEdObjectiveTestActivity$4$$Lambda$6(oEdObjectiveTestActivity$4, questionDataDTO, fillQuesSpan);
    }
    
    @LambdaForm$Hidden
    @Override
    public void call() {
        // Takes no input; it only resets editing state and does not read or change the span's
        // answer.
        this.arg$1._lambda$null$4(this.arg$2, this.arg$3);
    }
}
