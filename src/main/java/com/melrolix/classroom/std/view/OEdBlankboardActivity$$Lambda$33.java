/*
 * Stateless RxJava Func1 that casts its input to android.util.Pair and returns the result of the
 * static OEdBlankboardActivity._lambda$loadBoardSessionObs$43.
 */
package com.melrolix.classroom.std.view;

import android.util.Pair;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$33 implements Func1 {
    /**
     * Nothing is captured, so one eagerly built instance serves every caller.
     */
    private static final OEdBlankboardActivity$$Lambda$33 instance = new OEdBlankboardActivity$$Lambda$33();

    private OEdBlankboardActivity$$Lambda$33() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return OEdBlankboardActivity._lambda$loadBoardSessionObs$43((Pair) obj);
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }
}
