/*
 * Stateless RxJava Action1 that casts each value to Throwable and passes it to the static
 * OEdBlankboardActivity._lambda$null$52.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$50 implements Action1 {
    /**
     * Nothing is captured, so one shared instance is enough.
     */
    private static final OEdBlankboardActivity$$Lambda$50 instance = new OEdBlankboardActivity$$Lambda$50();

    private OEdBlankboardActivity$$Lambda$50() {
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdBlankboardActivity._lambda$null$52((Throwable) obj);
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }
}
