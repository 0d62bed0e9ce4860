/*
 * Binds an OEdBlankboardActivity and a String into an RxJava Action1 that takes a Throwable and
 * passes both to _lambda$loadBoardSessionObs$56, returning nothing.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$38 implements Action1 {
    private final OEdBlankboardActivity arg$1;
    private final String arg$2;

    private OEdBlankboardActivity$$Lambda$38(OEdBlankboardActivity activity, String str) {
        this.arg$1 = activity;
        this.arg$2 = str;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Anything that is not a Throwable fails at this cast. The String is fixed per instance,
        // so each distinct value needs its own wrapper.
        this.arg$1._lambda$loadBoardSessionObs$56(this.arg$2, (Throwable) obj);
    }

    private static Action1 get$Lambda(OEdBlankboardActivity activity, String str) {
        return new OEdBlankboardActivity$$Lambda$38(activity, str);
    }

    public static Action1 lambdaFactory$(OEdBlankboardActivity activity, String str) {
        return new OEdBlankboardActivity$$Lambda$38(activity, str);
    }
}
