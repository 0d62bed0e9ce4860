/*
 * Maps each android.util.Pair through the bound pad's _lambda$null$45 as an RxJava Func1,
 * returning that method's result; the Pair is passed raw, without its element types.
 */
package com.melrolix.writingpad;

import android.util.Pair;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ObjTestWritingPad$$Lambda$50 implements Func1 {
    private final ObjTestWritingPad arg$1;

    private ObjTestWritingPad$$Lambda$50(ObjTestWritingPad objTestWritingPad) {
        this.arg$1 = objTestWritingPad;
    }

    private static Func1 get$Lambda(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$50(objTestWritingPad);
    }

    public static Func1 lambdaFactory$(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$50(objTestWritingPad);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A value that is not a Pair fails this cast with ClassCastException.
        return this.arg$1._lambda$null$45((Pair) obj);
    }
}
