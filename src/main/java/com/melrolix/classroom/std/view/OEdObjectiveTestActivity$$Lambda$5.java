/*
 * An RxJava Action1 that forwards each Void emission to _lambda$switchFavourite$4 on the activity
 * instance supplied at creation.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$5 implements Action1 {
    /**
     * The activity bound by the factory; every emission is handled by this same instance.
     */
    private final OEdObjectiveTestActivity arg$1;

    private OEdObjectiveTestActivity$$Lambda$5(OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$5(activity);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$5(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A Void carries no data, so the emission acts only as a signal; the cast lets null
        // through.
        this.arg$1._lambda$switchFavourite$4((Void) obj);
    }
}
