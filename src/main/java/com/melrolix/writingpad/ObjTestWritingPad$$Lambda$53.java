/*
 * Combines an array of values through the bound pad's _lambda$null$48 as an RxJava FuncN, which
 * receives its inputs as one Object array and returns a single result.
 */
package com.melrolix.writingpad;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.FuncN;

final class ObjTestWritingPad$$Lambda$53 implements FuncN {
    private final ObjTestWritingPad arg$1;

    private ObjTestWritingPad$$Lambda$53(ObjTestWritingPad objTestWritingPad) {
        this.arg$1 = objTestWritingPad;
    }

    private static FuncN get$Lambda(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$53(objTestWritingPad);
    }

    public static FuncN lambdaFactory$(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$53(objTestWritingPad);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object[] args) {
        // The array is handed over untouched, so its length and element order are whatever the
        // caller supplies.
        return this.arg$1._lambda$null$48(args);
    }
}
