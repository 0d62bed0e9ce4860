package com.melrolix.writingpad;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * Stateless Func1 that maps an error through _lambda$submitQuestionAnswer$60, with one shared
 * instance.
 */
final class ObjTestWritingPad$$Lambda$38 implements Func1 {
    private static final ObjTestWritingPad$$Lambda$38 instance = new ObjTestWritingPad$$Lambda$38();

    private ObjTestWritingPad$$Lambda$38() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Any input that is not a Throwable throws ClassCastException.
        return ObjTestWritingPad._lambda$submitQuestionAnswer$60((Throwable) obj);
    }
}
