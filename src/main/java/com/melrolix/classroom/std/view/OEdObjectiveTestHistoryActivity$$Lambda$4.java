/*
 * Click listener that forwards each onClick to the activity's _lambda$initPageSelect$2 with the
 * clicked View. Both factory methods construct a new listener on every call, so registering the
 * result twice yields two distinct listener objects bound to the same activity.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$4 implements View.OnClickListener {
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$4(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static View.OnClickListener get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$4(oEdObjectiveTestHistoryActivity);
    }

    public static View.OnClickListener lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$4(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Runs on the thread Android delivers the click on, which for View clicks is the main
        // thread.
        this.arg$1._lambda$initPageSelect$2(view);
    }
}
