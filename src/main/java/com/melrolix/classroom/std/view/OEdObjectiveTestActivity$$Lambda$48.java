/*
 * A second click listener with the same form as $47, but it sends clicks to
 * _lambda$initQuestionNavEvents$47 on the captured activity.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$48 implements View.OnClickListener {
    private final OEdObjectiveTestActivity arg$1;

    private OEdObjectiveTestActivity$$Lambda$48(OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$48(activity);
    }

    /**
     * Returns a new listener each time, bound to the given activity.
     */
    public static View.OnClickListener lambdaFactory$(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$48(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The clicked View is passed through unchanged; Android delivers this callback on the main
        // thread.
        this.arg$1._lambda$initQuestionNavEvents$47(view);
    }
}
