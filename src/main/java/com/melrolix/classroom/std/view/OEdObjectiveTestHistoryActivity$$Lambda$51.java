/*
 * An RxJava Action1 that holds an activity and an int, both captured at creation. Each call casts
 * the emitted value to List and passes the int and the list to the activity's _lambda$null$4.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

final class OEdObjectiveTestHistoryActivity$$Lambda$51 implements Action1 {
    private final OEdObjectiveTestHistoryActivity arg$1;
    /**
     * The int is fixed at creation and is passed first on every call. One instance therefore
     * reports the same value however many lists arrive.
     */
    private final int arg$2;

    private OEdObjectiveTestHistoryActivity$$Lambda$51(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, int i) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
        this.arg$2 = i;
    }

    private static Action1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, int i) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$51(oEdObjectiveTestHistoryActivity, i);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, int i) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$51(oEdObjectiveTestHistoryActivity, i);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // This is a raw List cast, so element types are not checked here. A value that is not a
        // List throws ClassCastException.
        this.arg$1._lambda$null$4(this.arg$2, (List) obj);
    }
}
