/*
 * Callback given to the fill-in editor as its answer sink: it binds the handler map, the edited
 * span and its question, and on each String emission calls _lambda$null$3. That method closes the
 * editor, stores the text on the span, and rebuilds the question's answer from every placeholder
 * span before sending it to the activity.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.fill.FillQuesSpan;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdObjectiveTestActivity$4$$Lambda$5 implements Action1 {
    private final FillQuesSpan arg$2;
    private final QuestionDataDTO arg$3;
    private final OEdObjectiveTestActivity$4 arg$1;
    
    /**
     * The factory takes the span before the question data, and call passes them in that same
     * order.
     */
    private OEdObjectiveTestActivity$4$$Lambda$5(final OEdObjectiveTestActivity$4 handlers, final FillQuesSpan span, final QuestionDataDTO data) {
        this.arg$1 = handlers;
        this.arg$2 = span;
        this.arg$3 = data;
    }
    
    private static Action1 get$Lambda(final OEdObjectiveTestActivity$4 oEdObjectiveTestActivity$4, final FillQuesSpan fillQuesSpan, final QuestionDataDTO questionDataDTO) {
        return new OEdObjectiveTestActivity$4$$Lambda$5(oEdObjectiveTestActivity$4, fillQuesSpan, questionDataDTO);
    }
    
    public static Action1 lambdaFactory$(final OEdObjectiveTestActivity$4 oEdObjectiveTestActivity$4, final FillQuesSpan fillQuesSpan, final QuestionDataDTO questionDataDTO) {
        return new OEdObjectiveTestActivity$4$$Lambda$5(oEdObjectiveTestActivity$4, fillQuesSpan, questionDataDTO);
    }
    
    @LambdaForm$Hidden
    @Override
    public void call(final Object o) {
        // The emitted value must be a String; it becomes the span's answer, and a null is later
        // turned into an empty string when the answer list is built.
        this.arg$1._lambda$null$3(this.arg$2, this.arg$3, (String)o);
    }
}
