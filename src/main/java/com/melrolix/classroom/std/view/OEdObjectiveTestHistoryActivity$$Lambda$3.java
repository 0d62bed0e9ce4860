/*
 * Click listener bound to one OEdObjectiveTestHistoryActivity, passing each click's View unchanged
 * to that activity's _lambda$initPageSelect$1.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$$Lambda$3 implements View.OnClickListener {
    /**
     * Final reference fixed at construction, so every click on a view holding this listener
     * reaches the same activity.
     */
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$3(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static View.OnClickListener get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$3(oEdObjectiveTestHistoryActivity);
    }

    /**
     * Creates a new listener on each call, so two calls with the same activity return two distinct
     * objects.
     */
    public static View.OnClickListener lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$3(oEdObjectiveTestHistoryActivity);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initPageSelect$1(view);
    }
}
