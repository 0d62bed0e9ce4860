/*
 * Wraps an OEdSbjTestActivity as an RxJava Action1 whose call hands a List to the activity's
 * onUserStatusReloaded. Both lambdaFactory$ and get$Lambda return a new wrapper bound to the
 * activity passed in.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$30 implements Action1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$30(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Action1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$30(oEdSbjTestActivity);
    }

    public static Action1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$30(oEdSbjTestActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // This is a raw List cast, so the list's elements are not type-checked here.
        this.arg$1.onUserStatusReloaded((List) obj);
    }
}
