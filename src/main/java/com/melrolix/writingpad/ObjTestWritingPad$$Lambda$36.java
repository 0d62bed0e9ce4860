/*
 * Maps each ResourceDTO through the bound pad's _lambda$uploadTestAnswerInImage$58 as an RxJava
 * Func1. It passes first the UploadBase64StrDTO captured when the function was built and returns
 * whatever that method returns.
 */
package com.melrolix.writingpad;

import com.melrolix.model.ResourceDTO;
import com.melrolix.writingpad.model.UploadBase64StrDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ObjTestWritingPad$$Lambda$36 implements Func1 {
    private final ObjTestWritingPad arg$1;
    /**
     * Fixed per factory call, so every ResourceDTO this function maps is paired with the same DTO;
     * a different DTO needs a new function from lambdaFactory$.
     */
    private final UploadBase64StrDTO arg$2;

    private ObjTestWritingPad$$Lambda$36(ObjTestWritingPad objTestWritingPad, UploadBase64StrDTO uploadBase64StrDTO) {
        this.arg$1 = objTestWritingPad;
        this.arg$2 = uploadBase64StrDTO;
    }

    private static Func1 get$Lambda(ObjTestWritingPad objTestWritingPad, UploadBase64StrDTO uploadBase64StrDTO) {
        return new ObjTestWritingPad$$Lambda$36(objTestWritingPad, uploadBase64StrDTO);
    }

    public static Func1 lambdaFactory$(ObjTestWritingPad objTestWritingPad, UploadBase64StrDTO uploadBase64StrDTO) {
        return new ObjTestWritingPad$$Lambda$36(objTestWritingPad, uploadBase64StrDTO);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$1._lambda$uploadTestAnswerInImage$58(this.arg$2, (ResourceDTO) obj);
    }
}
