/*
 * Forwards each Throwable to the static ObjTestWritingPad._lambda$null$66; nothing is captured, so
 * lambdaFactory$ always returns the one shared instance.
 */
package com.melrolix.writingpad;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ObjTestWritingPad$$Lambda$45 implements Action1 {
    private static final ObjTestWritingPad$$Lambda$45 instance = new ObjTestWritingPad$$Lambda$45();

    private ObjTestWritingPad$$Lambda$45() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Any non-Throwable value fails this cast with ClassCastException.
        ObjTestWritingPad._lambda$null$66((Throwable) obj);
    }
}
