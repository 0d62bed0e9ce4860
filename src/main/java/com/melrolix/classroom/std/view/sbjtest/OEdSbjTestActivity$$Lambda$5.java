/*
 * Action1 that binds an activity so each Throwable passed to call reaches its
 * _lambda$toggleBravo$5. Both factories build a new instance per call.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$5 implements Action1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$5(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Action1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$5(oEdSbjTestActivity);
    }

    public static Action1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$5(oEdSbjTestActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Only a cast happens here, so a value of any other type throws ClassCastException at this
        // line rather than inside the activity.
        this.arg$1._lambda$toggleBravo$5((Throwable) obj);
    }
}
