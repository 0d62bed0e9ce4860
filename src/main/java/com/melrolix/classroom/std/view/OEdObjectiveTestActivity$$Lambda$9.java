/*
 * Runnable that defers a call to the activity's static _lambda$onActivityResult$8, using a
 * question view, start parameters, two ints and an Intent captured when the Runnable is built, so
 * the call can run later, for example after being posted. It holds no reference to an activity
 * instance of its own.
 */
package com.melrolix.classroom.std.view;

import android.content.Intent;

import com.melrolix.classroom.std.view.question.ObjectiveQuesView;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestActivity$$Lambda$9 implements Runnable {
    private final int arg$2;
    private final OEdObjectiveTestActivity.StartActivityParams arg$3;
    private final int arg$4;
    private final Intent arg$5;
    private final ObjectiveQuesView arg$6;
    
    /**
     * The fields are numbered out of order, but the third argument lands in arg$4 and the fourth
     * in arg$2, which run reads in that same order.
     */
    private OEdObjectiveTestActivity$$Lambda$9(final ObjectiveQuesView view, final OEdObjectiveTestActivity.StartActivityParams params, final int i, final int n, final Intent intent) {
        this.arg$6 = view;
        this.arg$3 = params;
        this.arg$4 = i;
        this.arg$5 = intent;
        this.arg$2 = n;
    }
    
    private static Runnable get$Lambda(final ObjectiveQuesView view, final OEdObjectiveTestActivity.StartActivityParams startActivityParams, final int n, final int n2, final Intent intent) {
        return new OEdObjectiveTestActivity$$Lambda$9(view, startActivityParams, n, n2, intent);
    }
    
    public static Runnable lambdaFactory$(final ObjectiveQuesView view, final OEdObjectiveTestActivity.StartActivityParams startActivityParams, final int n, final int n2, final Intent intent) {
        return new OEdObjectiveTestActivity$$Lambda$9(view, startActivityParams, n, n2, intent);
    }
    
    @LambdaForm$Hidden
    @Override
    public void run() {
        // Arguments go out in the order the factory received them: view, params, first int, second
        // int, intent.
        OEdObjectiveTestActivity._lambda$onActivityResult$8(this.arg$6, this.arg$3, this.arg$4, this.arg$2, this.arg$5);
    }
}
