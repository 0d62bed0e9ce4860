/*
 * An Android View.OnClickListener that routes each click to the activity's
 * _lambda$initTrashView$46, passing along the clicked View. The listener holds a strong reference
 * to the activity, so whatever view keeps this listener also keeps the activity reachable.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$39 implements View.OnClickListener {
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$39(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static View.OnClickListener get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$39(oEdObjectiveTestHistoryActivity);
    }

    public static View.OnClickListener lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$39(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The View argument is passed through unchanged, and no cast is needed since onClick
        // already receives a View.
        this.arg$1._lambda$initTrashView$46(view);
    }
}
