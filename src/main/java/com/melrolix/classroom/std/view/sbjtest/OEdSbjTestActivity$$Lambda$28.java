/*
 * Holds only a BoardSessionDTO and acts as an RxJava Func1 that passes it, with each incoming
 * Bitmap, to the static _lambda$generateBoardSnapshot$42, returning that method's result.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.graphics.Bitmap;

import com.melrolix.model.BoardSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$28 implements Func1 {
    private final BoardSessionDTO arg$1;

    /**
     * No activity reference is kept, because the target is static and needs only the captured
     * session.
     */
    private OEdSbjTestActivity$$Lambda$28(BoardSessionDTO boardSessionDTO) {
        this.arg$1 = boardSessionDTO;
    }

    private static Func1 get$Lambda(BoardSessionDTO boardSessionDTO) {
        return new OEdSbjTestActivity$$Lambda$28(boardSessionDTO);
    }

    public static Func1 lambdaFactory$(BoardSessionDTO boardSessionDTO) {
        return new OEdSbjTestActivity$$Lambda$28(boardSessionDTO);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return OEdSbjTestActivity._lambda$generateBoardSnapshot$42(this.arg$1, (Bitmap) obj);
    }
}
