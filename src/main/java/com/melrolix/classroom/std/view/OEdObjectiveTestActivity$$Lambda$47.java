/*
 * An Android click listener that forwards each click to the activity's
 * _lambda$initQuestionNavEvents$46, passing the clicked View along.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$47 implements View.OnClickListener {
    /**
     * A strong reference to the activity, so the listener keeps it alive while attached to a view.
     */
    private final OEdObjectiveTestActivity arg$1;

    private OEdObjectiveTestActivity$$Lambda$47(OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$47(activity);
    }

    public static View.OnClickListener lambdaFactory$(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$47(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Android calls onClick on the main thread, so the handler runs there with the source
        // view.
        this.arg$1._lambda$initQuestionNavEvents$46(view);
    }
}
