/*
 * Wraps an OEdBlankboardActivity as an RxJava Action0 whose call runs
 * _lambda$onBoardSessionEndObs$57 on that activity with no arguments.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$39 implements Action0 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardActivity$$Lambda$39(OEdBlankboardActivity activity) {
        this.arg$1 = activity;
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        this.arg$1._lambda$onBoardSessionEndObs$57();
    }

    private static Action0 get$Lambda(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$39(activity);
    }

    public static Action0 lambdaFactory$(OEdBlankboardActivity activity) {
        // Each call builds a fresh wrapper, so two wrappers for one activity are distinct objects
        // that still trigger the same method.
        return new OEdBlankboardActivity$$Lambda$39(activity);
    }
}
