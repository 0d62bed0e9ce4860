/*
 * Binds an OEdBlankboardActivity and a String into an RxJava Action0 that calls _lambda$null$50
 * with that String whenever the action runs.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$48 implements Action0 {
    private final OEdBlankboardActivity arg$1;
    private final String arg$2;

    private OEdBlankboardActivity$$Lambda$48(OEdBlankboardActivity activity, String str) {
        this.arg$1 = activity;
        this.arg$2 = str;
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        // The action itself takes no input, so the captured String is the only data that reaches
        // the activity method.
        this.arg$1._lambda$null$50(this.arg$2);
    }

    private static Action0 get$Lambda(OEdBlankboardActivity activity, String str) {
        return new OEdBlankboardActivity$$Lambda$48(activity, str);
    }

    public static Action0 lambdaFactory$(OEdBlankboardActivity activity, String str) {
        return new OEdBlankboardActivity$$Lambda$48(activity, str);
    }
}
