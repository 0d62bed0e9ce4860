/*
 * Implements SyntheticQuesFragment.SubQuestionScrollListener, so each onScrollTo callback from the
 * fragment reaches the activity. The given QuestionDataDTO goes to the activity's
 * _lambda$createFragmentForQuestion$51 on the instance captured at creation.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.fragment.SyntheticQuesFragment;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$50 implements SyntheticQuesFragment.SubQuestionScrollListener {
    /**
     * The captured activity; each factory call makes its own listener object.
     */
    private final OEdObjectiveTestActivity arg$1;

    private OEdObjectiveTestActivity$$Lambda$50(OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }

    private static SyntheticQuesFragment.SubQuestionScrollListener get$Lambda(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$50(activity);
    }

    public static SyntheticQuesFragment.SubQuestionScrollListener lambdaFactory$(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$50(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onScrollTo(QuestionDataDTO questionDataDTO) {
        // The QuestionDataDTO arrives already typed, so no cast is needed here, unlike the RxJava
        // and underscore adapters.
        this.arg$1._lambda$createFragmentForQuestion$51(questionDataDTO);
    }
}
