/*
 * Stateless click listener that passes each clicked View to the static _lambda$doOnCreate$0.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$$Lambda$2 implements View.OnClickListener {
    /**
     * With no captured state, every caller of lambdaFactory$ receives this same shared listener.
     */
    private static final OEdObjectiveTestHistoryActivity$$Lambda$2 instance = new OEdObjectiveTestHistoryActivity$$Lambda$2();

    private OEdObjectiveTestHistoryActivity$$Lambda$2() {
    }

    public static View.OnClickListener lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        OEdObjectiveTestHistoryActivity._lambda$doOnCreate$0(view);
    }
}
