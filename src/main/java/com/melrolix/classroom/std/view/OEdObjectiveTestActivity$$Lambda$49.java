/*
 * A click listener that sends taps to the activity's _lambda$initSubmitEvent$48, with the activity
 * fixed when the listener is built.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$49 implements View.OnClickListener {
    /**
     * The activity that receives every click; it stays reachable while the listener is attached.
     */
    private final OEdObjectiveTestActivity arg$1;

    private OEdObjectiveTestActivity$$Lambda$49(OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$49(activity);
    }

    public static View.OnClickListener lambdaFactory$(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$49(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The View argument is the one Android reports as clicked, passed on without change.
        this.arg$1._lambda$initSubmitEvent$48(view);
    }
}
