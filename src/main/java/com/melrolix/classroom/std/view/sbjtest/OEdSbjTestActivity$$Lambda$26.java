/*
 * Provides an RxJava Func2 that combines a SubjectiveTestDTO and a Bitmap with a BoardSessionDTO
 * captured at construction, passing all three to the activity's
 * _lambda$loadBoardSessionTestAndGenerateSnapshot$40 and returning its result.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.graphics.Bitmap;

import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.SubjectiveTestDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func2;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$26 implements Func2 {
    private final OEdSbjTestActivity arg$1;
    private final BoardSessionDTO arg$2;

    /**
     * The board session is stored once and prepended to every pair of values this function
     * combines.
     */
    private OEdSbjTestActivity$$Lambda$26(OEdSbjTestActivity oEdSbjTestActivity, BoardSessionDTO boardSessionDTO) {
        this.arg$1 = oEdSbjTestActivity;
        this.arg$2 = boardSessionDTO;
    }

    private static Func2 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity, BoardSessionDTO boardSessionDTO) {
        return new OEdSbjTestActivity$$Lambda$26(oEdSbjTestActivity, boardSessionDTO);
    }

    public static Func2 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity, BoardSessionDTO boardSessionDTO) {
        return new OEdSbjTestActivity$$Lambda$26(oEdSbjTestActivity, boardSessionDTO);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object test, Object snapshot) {
        // The first argument must be the SubjectiveTestDTO and the second the Bitmap; if the
        // values arrive in the other order, the casts throw ClassCastException.
        return this.arg$1._lambda$loadBoardSessionTestAndGenerateSnapshot$40(this.arg$2, (SubjectiveTestDTO) test, (Bitmap) snapshot);
    }
}
