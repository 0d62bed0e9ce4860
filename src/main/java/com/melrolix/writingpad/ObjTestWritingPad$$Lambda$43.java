/*
 * Turns an upstream Observable into the one returned by the bound pad's
 * _lambda$applyOEdTransformers$69, which also receives two booleans fixed at creation. The
 * Transformer type is the form Observable.compose accepts.
 */
package com.melrolix.writingpad;

import java.lang.invoke.LambdaForm$Hidden;

import rx.Observable;

final class ObjTestWritingPad$$Lambda$43 implements Observable.Transformer {
    private final ObjTestWritingPad arg$1;
    private final boolean arg$2;
    private final boolean arg$3;

    /**
     * Order matters: firstFlag is passed to the target ahead of secondFlag, so swapping these
     * arguments here or in either factory hands each value to the other parameter.
     */
    private ObjTestWritingPad$$Lambda$43(ObjTestWritingPad objTestWritingPad, boolean firstFlag, boolean secondFlag) {
        this.arg$1 = objTestWritingPad;
        this.arg$2 = firstFlag;
        this.arg$3 = secondFlag;
    }

    private static Observable.Transformer get$Lambda(ObjTestWritingPad objTestWritingPad, boolean firstFlag, boolean secondFlag) {
        return new ObjTestWritingPad$$Lambda$43(objTestWritingPad, firstFlag, secondFlag);
    }

    public static Observable.Transformer lambdaFactory$(ObjTestWritingPad objTestWritingPad, boolean firstFlag, boolean secondFlag) {
        return new ObjTestWritingPad$$Lambda$43(objTestWritingPad, firstFlag, secondFlag);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$1._lambda$applyOEdTransformers$69(this.arg$2, this.arg$3, (Observable) obj);
    }
}
