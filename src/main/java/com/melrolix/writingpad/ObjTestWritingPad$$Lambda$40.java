/*
 * Forwards each Throwable to the static ObjTestWritingPad._lambda$setupSLSClient$62; since nothing
 * is captured, lambdaFactory$ always returns the same instance, which can be reused across
 * subscriptions.
 */
package com.melrolix.writingpad;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ObjTestWritingPad$$Lambda$40 implements Action1 {
    private static final ObjTestWritingPad$$Lambda$40 instance = new ObjTestWritingPad$$Lambda$40();

    private ObjTestWritingPad$$Lambda$40() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        ObjTestWritingPad._lambda$setupSLSClient$62((Throwable) obj);
    }
}
