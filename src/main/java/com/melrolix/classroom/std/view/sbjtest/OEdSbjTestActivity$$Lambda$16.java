/*
 * Provides an RxJava Action1 that passes each Throwable it receives to the activity's
 * _lambda$loadData$24, so a stream's error can be handled by the activity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$16 implements Action1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$16(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Action1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$16(oEdSbjTestActivity);
    }

    public static Action1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$16(oEdSbjTestActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A value that is not a Throwable makes the cast throw ClassCastException instead of
        // reaching the activity.
        this.arg$1._lambda$loadData$24((Throwable) obj);
    }
}
