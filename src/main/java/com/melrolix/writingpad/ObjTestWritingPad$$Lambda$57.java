/*
 * Maps each Void emission through the static ObjTestWritingPad._lambda$null$42 as an RxJava Func1.
 * It passes first the List and UploadBase64StrDTO captured at creation, and no pad instance is
 * held.
 */
package com.melrolix.writingpad;

import com.melrolix.writingpad.model.UploadBase64StrDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class ObjTestWritingPad$$Lambda$57 implements Func1 {
    private final List arg$1;
    private final UploadBase64StrDTO arg$2;

    private ObjTestWritingPad$$Lambda$57(List list, UploadBase64StrDTO uploadBase64StrDTO) {
        this.arg$1 = list;
        this.arg$2 = uploadBase64StrDTO;
    }

    private static Func1 get$Lambda(List list, UploadBase64StrDTO uploadBase64StrDTO) {
        return new ObjTestWritingPad$$Lambda$57(list, uploadBase64StrDTO);
    }

    public static Func1 lambdaFactory$(List list, UploadBase64StrDTO uploadBase64StrDTO) {
        return new ObjTestWritingPad$$Lambda$57(list, uploadBase64StrDTO);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A Void reference can only be null, so the captured list and DTO are the only data this
        // call carries in.
        return ObjTestWritingPad._lambda$null$42(this.arg$1, this.arg$2, (Void) obj);
    }
}
