package com.melrolix.writingpad;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Stateless Action1 that hands an error to _lambda$submitQuestionAnswer$60 (the error goes on),
 * with one shared instance.
 */
final class ObjTestWritingPad$$Lambda$38 implements Action1 {
    private static final ObjTestWritingPad$$Lambda$38 instance = new ObjTestWritingPad$$Lambda$38();

    private ObjTestWritingPad$$Lambda$38() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Any input that is not a Throwable throws ClassCastException.
        ObjTestWritingPad._lambda$submitQuestionAnswer$60((Throwable) obj);
    }
}
