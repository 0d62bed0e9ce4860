/*
 * Maps each UploadCuttedStrResultDTO through the static ObjTestWritingPad._lambda$null$46 as an
 * RxJava Func1. It passes first the List and UploadBase64ToTalDTO captured at creation, and no pad
 * instance is held.
 */
package com.melrolix.writingpad;

import com.melrolix.writingpad.model.UploadBase64ToTalDTO;
import com.melrolix.writingpad.model.UploadCuttedStrResultDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class ObjTestWritingPad$$Lambda$54 implements Func1 {
    /**
     * Stored as given rather than copied, so later changes the caller makes to this list are seen
     * when call runs.
     */
    private final List arg$1;
    private final UploadBase64ToTalDTO arg$2;

    private ObjTestWritingPad$$Lambda$54(List list, UploadBase64ToTalDTO uploadBase64ToTalDTO) {
        this.arg$1 = list;
        this.arg$2 = uploadBase64ToTalDTO;
    }

    private static Func1 get$Lambda(List list, UploadBase64ToTalDTO uploadBase64ToTalDTO) {
        return new ObjTestWritingPad$$Lambda$54(list, uploadBase64ToTalDTO);
    }

    public static Func1 lambdaFactory$(List list, UploadBase64ToTalDTO uploadBase64ToTalDTO) {
        return new ObjTestWritingPad$$Lambda$54(list, uploadBase64ToTalDTO);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Arguments go in the order list, captured DTO, emitted result.
        return ObjTestWritingPad._lambda$null$46(this.arg$1, this.arg$2, (UploadCuttedStrResultDTO) obj);
    }
}
