/*
 * Maps each Void emission through the static ObjTestWritingPad._lambda$submitQuestionAnswer$59
 * using one shared stateless instance.
 */
package com.melrolix.writingpad;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ObjTestWritingPad$$Lambda$37 implements Func1 {
    private static final ObjTestWritingPad$$Lambda$37 instance = new ObjTestWritingPad$$Lambda$37();

    private ObjTestWritingPad$$Lambda$37() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A Void reference can only be null, so the emission carries only the fact that it
        // occurred.
        return ObjTestWritingPad._lambda$submitQuestionAnswer$59((Void) obj);
    }
}
