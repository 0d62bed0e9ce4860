/*
 * Turns a click on an Android view into a call on one OEdObjectiveTestHistoryActivity. The clicked
 * view is passed unchanged to that activity's _lambda$initPageSelect$3.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$$Lambda$5 implements View.OnClickListener {
    /**
     * This is the activity that receives every click. It is set once at construction, so one
     * listener always targets the same activity.
     */
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$5(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static View.OnClickListener get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$5(oEdObjectiveTestHistoryActivity);
    }

    /**
     * Each call builds a new listener, so two calls for the same activity give two distinct
     * objects.
     */
    public static View.OnClickListener lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$5(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initPageSelect$3(view);
    }
}
