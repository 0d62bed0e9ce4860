/*
 * Combines an array of values through the bound pad's _lambda$null$44 as an RxJava FuncN, passing
 * first the android.util.Pair captured when the function was built.
 */
package com.melrolix.writingpad;

import android.util.Pair;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.FuncN;

final class ObjTestWritingPad$$Lambda$56 implements FuncN {
    private final ObjTestWritingPad arg$1;
    /**
     * Fixed per factory call, so every array this function combines is paired with the same Pair.
     */
    private final Pair arg$2;

    private ObjTestWritingPad$$Lambda$56(ObjTestWritingPad objTestWritingPad, Pair pair) {
        this.arg$1 = objTestWritingPad;
        this.arg$2 = pair;
    }

    private static FuncN get$Lambda(ObjTestWritingPad objTestWritingPad, Pair pair) {
        return new ObjTestWritingPad$$Lambda$56(objTestWritingPad, pair);
    }

    public static FuncN lambdaFactory$(ObjTestWritingPad objTestWritingPad, Pair pair) {
        return new ObjTestWritingPad$$Lambda$56(objTestWritingPad, pair);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object[] args) {
        return this.arg$1._lambda$null$44(this.arg$2, args);
    }
}
