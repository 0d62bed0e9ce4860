/*
 * Sends each Boolean emitted by an RxJava source to _lambda$initDataUpdateActions$40 on the
 * activity instance captured at creation.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$44 implements Action1 {
    /**
     * Holding the activity here keeps it reachable for as long as this action is referenced.
     */
    private final OEdObjectiveTestActivity arg$1;

    private OEdObjectiveTestActivity$$Lambda$44(OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$44(activity);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$44(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A null emission passes the Boolean cast unchanged; any non-Boolean throws
        // ClassCastException.
        this.arg$1._lambda$initDataUpdateActions$40((Boolean) obj);
    }
}
