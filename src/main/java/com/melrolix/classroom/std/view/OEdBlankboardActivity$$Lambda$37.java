/*
 * Pairs an OEdBlankboardActivity with a String and acts as an RxJava Func1 over
 * LoadBoardSessionResult values. It returns what _lambda$loadBoardSessionObs$49 yields for the
 * stored String and each input.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$37 implements Func1 {
    private final OEdBlankboardActivity arg$1;
    private final String arg$2;

    private OEdBlankboardActivity$$Lambda$37(OEdBlankboardActivity activity, String str) {
        this.arg$1 = activity;
        this.arg$2 = str;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The String captured at construction goes first and the incoming value second, matching
        // the target's parameter order.
        return this.arg$1._lambda$loadBoardSessionObs$49(this.arg$2, (OEdBlankboardActivity.LoadBoardSessionResult) obj);
    }

    private static Func1 get$Lambda(OEdBlankboardActivity activity, String str) {
        return new OEdBlankboardActivity$$Lambda$37(activity, str);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity activity, String str) {
        return new OEdBlankboardActivity$$Lambda$37(activity, str);
    }
}
