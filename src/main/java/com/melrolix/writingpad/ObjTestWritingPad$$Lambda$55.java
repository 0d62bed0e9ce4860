/*
 * Maps each UploadBase64StrDTO through the bound pad's _lambda$null$43 as a com.github.underscore
 * Function1. It passes first the List captured at creation and returns that method's result.
 */
package com.melrolix.writingpad;

import com.github.underscore.Function1;
import com.melrolix.writingpad.model.UploadBase64StrDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class ObjTestWritingPad$$Lambda$55 implements Function1 {
    private final ObjTestWritingPad arg$1;
    /**
     * Stored as given rather than copied, so changes the caller makes to this list after creation
     * are seen by later apply calls.
     */
    private final List arg$2;

    private ObjTestWritingPad$$Lambda$55(ObjTestWritingPad objTestWritingPad, List list) {
        this.arg$1 = objTestWritingPad;
        this.arg$2 = list;
    }

    private static Function1 get$Lambda(ObjTestWritingPad objTestWritingPad, List list) {
        return new ObjTestWritingPad$$Lambda$55(objTestWritingPad, list);
    }

    public static Function1 lambdaFactory$(ObjTestWritingPad objTestWritingPad, List list) {
        return new ObjTestWritingPad$$Lambda$55(objTestWritingPad, list);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return this.arg$1._lambda$null$43(this.arg$2, (UploadBase64StrDTO) obj);
    }
}
