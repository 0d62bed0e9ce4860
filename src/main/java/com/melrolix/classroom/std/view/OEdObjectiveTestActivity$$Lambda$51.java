/*
 * An RxJava Action1 that calls the activity's _lambda$null$49 for each Void emission. A
 * QuestionDataDTO captured when the action is built goes with it, so a signal-only source can act
 * on one specific question.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$51 implements Action1 {
    private final OEdObjectiveTestActivity arg$1;
    /**
     * The question fixed at creation; every emission reuses this same object.
     */
    private final QuestionDataDTO arg$2;

    private OEdObjectiveTestActivity$$Lambda$51(OEdObjectiveTestActivity activity, QuestionDataDTO questionDataDTO) {
        this.arg$1 = activity;
        this.arg$2 = questionDataDTO;
    }

    private static Action1 get$Lambda(OEdObjectiveTestActivity activity, QuestionDataDTO questionDataDTO) {
        return new OEdObjectiveTestActivity$$Lambda$51(activity, questionDataDTO);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestActivity activity, QuestionDataDTO questionDataDTO) {
        return new OEdObjectiveTestActivity$$Lambda$51(activity, questionDataDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The captured question goes first and the emission second; because the emission is cast
        // to Void, in practice only null passes.
        this.arg$1._lambda$null$49(this.arg$2, (Void) obj);
    }
}
