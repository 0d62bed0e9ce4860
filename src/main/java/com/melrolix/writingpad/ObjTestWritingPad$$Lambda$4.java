/*
 * Forwards each Throwable it receives to the static ObjTestWritingPad._lambda$onTestEndNow$3;
 * lambdaFactory$ always returns the one shared instance because nothing is captured.
 */
package com.melrolix.writingpad;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ObjTestWritingPad$$Lambda$4 implements Action1 {
    private static final ObjTestWritingPad$$Lambda$4 instance = new ObjTestWritingPad$$Lambda$4();

    private ObjTestWritingPad$$Lambda$4() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The target is static, so no pad reference is kept.
        ObjTestWritingPad._lambda$onTestEndNow$3((Throwable) obj);
    }
}
