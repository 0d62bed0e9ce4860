/*
 * Passes each error given to this RxJava Action1 on to the bound pad's
 * _lambda$uploadCurrentFragments$56; every factory call builds a new adapter for the pad it
 * receives.
 */
package com.melrolix.writingpad;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ObjTestWritingPad$$Lambda$34 implements Action1 {
    private final ObjTestWritingPad arg$1;

    private ObjTestWritingPad$$Lambda$34(ObjTestWritingPad objTestWritingPad) {
        this.arg$1 = objTestWritingPad;
    }

    private static Action1 get$Lambda(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$34(objTestWritingPad);
    }

    public static Action1 lambdaFactory$(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$34(objTestWritingPad);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A value that is not a Throwable fails this cast with ClassCastException.
        this.arg$1._lambda$uploadCurrentFragments$56((Throwable) obj);
    }
}
