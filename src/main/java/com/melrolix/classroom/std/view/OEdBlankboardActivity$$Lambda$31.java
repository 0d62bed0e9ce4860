/*
 * Wraps an OEdBlankboardActivity as an RxJava Action0. Running the action invokes
 * _lambda$loadBoardSessionObs$41 on that same activity; it takes no input and returns nothing.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$31 implements Action0 {
    /**
     * The final field keeps the activity reachable for as long as anything holds this action.
     */
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardActivity$$Lambda$31(OEdBlankboardActivity activity) {
        this.arg$1 = activity;
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        this.arg$1._lambda$loadBoardSessionObs$41();
    }

    private static Action0 get$Lambda(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$31(activity);
    }

    public static Action0 lambdaFactory$(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$31(activity);
    }
}
