/*
 * Action1 adapter that passes a List to the activity's _lambda$coursePathClicked$47 along with an
 * int captured when the wrapper is built. The int is fixed per wrapper, so each distinct value
 * needs its own instance from lambdaFactory$.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$40 implements Action1 {
    private final OEdObjectiveTestHistoryActivity arg$1;
    /**
     * Copied as a primitive at construction, so later changes to the source variable do not affect
     * this wrapper.
     */
    private final int arg$2;

    private OEdObjectiveTestHistoryActivity$$Lambda$40(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, int i) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
        this.arg$2 = i;
    }

    private static Action1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, int i) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$40(oEdObjectiveTestHistoryActivity, i);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, int i) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$40(oEdObjectiveTestHistoryActivity, i);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The int goes first and the List second, matching the target's parameter order, and call
        // returns nothing to the Rx subscriber.
        this.arg$1._lambda$coursePathClicked$47(this.arg$2, (List) obj);
    }
}
