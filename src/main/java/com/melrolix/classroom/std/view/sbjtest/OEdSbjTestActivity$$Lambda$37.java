/*
 * Adapts the activity to an RxJava Action1 that casts each received value to
 * BoardSessionInteractsOfUserMDTO and passes it to
 * _lambda$refreshBoardSessionInteractsOfUserNow$49. Each factory call yields an independent
 * instance bound to the supplied activity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardSessionInteractsOfUserMDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$37 implements Action1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$37(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Action1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$37(oEdSbjTestActivity);
    }

    public static Action1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$37(oEdSbjTestActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Only the cast happens here, and any handling of a null value is left to the activity
        // method.
        this.arg$1._lambda$refreshBoardSessionInteractsOfUserNow$49((BoardSessionInteractsOfUserMDTO) obj);
    }
}
