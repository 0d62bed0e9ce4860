/*
 * Binds an OEdSbjTestActivity to an RxJava Func1 that turns a Long into whatever the activity's
 * _lambda$initInteractsTimer$45 returns. Every factory call makes a new binding.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$32 implements Func1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$32(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$32(oEdSbjTestActivity);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$32(oEdSbjTestActivity);
    }

    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The value is cast, not converted, so an Integer or any other non-Long number throws
        // ClassCastException.
        return this.arg$1._lambda$initInteractsTimer$45((Long) obj);
    }
}
