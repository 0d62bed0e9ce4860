/*
 * Turns a click on an Android view into a call on one OEdObjectiveTestHistoryActivity. The clicked
 * view is passed unchanged to the activity's _lambda$initPractice$9.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$$Lambda$9 implements View.OnClickListener {
    /**
     * This is the activity that handles every click. It is set once at construction and never
     * replaced.
     */
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$9(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static View.OnClickListener get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$9(oEdObjectiveTestHistoryActivity);
    }

    public static View.OnClickListener lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        // Each call builds a new listener, so repeated calls give distinct objects.
        return new OEdObjectiveTestHistoryActivity$$Lambda$9(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initPractice$9(view);
    }
}
