/*
 * Wraps an OEdBlankboardActivity as an RxJava Action1 over Throwable values, handing each one to
 * _lambda$onBoardSessionEndObs$61 on that activity.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$42 implements Action1 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardActivity$$Lambda$42(OEdBlankboardActivity activity) {
        this.arg$1 = activity;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Only Throwable inputs get past this cast; any other value throws ClassCastException
        // before the activity method is called.
        this.arg$1._lambda$onBoardSessionEndObs$61((Throwable) obj);
    }

    private static Action1 get$Lambda(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$42(activity);
    }

    public static Action1 lambdaFactory$(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$42(activity);
    }
}
