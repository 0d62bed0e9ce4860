/*
 * Maps each TemporaryStorageUploadDTO through the bound pad's _lambda$null$41 as an RxJava Func1
 * and returns that method's result unchanged; each factory call creates a new function for the
 * given pad.
 */
package com.melrolix.writingpad;

import com.melrolix.writingpad.model.TemporaryStorageUploadDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ObjTestWritingPad$$Lambda$48 implements Func1 {
    private final ObjTestWritingPad arg$1;

    private ObjTestWritingPad$$Lambda$48(ObjTestWritingPad objTestWritingPad) {
        this.arg$1 = objTestWritingPad;
    }

    private static Func1 get$Lambda(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$48(objTestWritingPad);
    }

    public static Func1 lambdaFactory$(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$48(objTestWritingPad);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A value of any other type fails this cast with ClassCastException rather than reaching
        // the pad.
        return this.arg$1._lambda$null$41((TemporaryStorageUploadDTO) obj);
    }
}
