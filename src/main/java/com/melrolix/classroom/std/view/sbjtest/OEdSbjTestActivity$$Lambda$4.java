/*
 * Binds an OEdSbjTestActivity and two Long values into an RxJava Action1 that calls
 * _lambda$toggleBravo$4 with both Longs and the incoming value.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$4 implements Action1 {
    private final OEdSbjTestActivity arg$1;
    private final Long arg$2;
    private final Long arg$3;

    /**
     * first is stored as arg$2 and second as arg$3, and call passes them in that order, so
     * swapping them at the factory swaps them at the target.
     */
    private OEdSbjTestActivity$$Lambda$4(OEdSbjTestActivity oEdSbjTestActivity, Long first, Long second) {
        this.arg$1 = oEdSbjTestActivity;
        this.arg$2 = first;
        this.arg$3 = second;
    }

    private static Action1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity, Long first, Long second) {
        return new OEdSbjTestActivity$$Lambda$4(oEdSbjTestActivity, first, second);
    }

    public static Action1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity, Long first, Long second) {
        return new OEdSbjTestActivity$$Lambda$4(oEdSbjTestActivity, first, second);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Void has no instances, so obj can only be null, and the cast only matches the target's
        // parameter type.
        this.arg$1._lambda$toggleBravo$4(this.arg$2, this.arg$3, (Void) obj);
    }
}
