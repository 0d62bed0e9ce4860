/*
 * Exposes an RxJava Func1 that turns each Long into the result of the static
 * _lambda$loadSchoolClassGroupsInfo$28, supplying a RayServiceJackson fixed when the function is
 * made.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.classroom.std.resource.RayServiceJackson;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$18 implements Func1 {
    private final RayServiceJackson arg$1;

    private OEdSbjTestActivity$$Lambda$18(RayServiceJackson rayServiceJackson) {
        this.arg$1 = rayServiceJackson;
    }

    private static Func1 get$Lambda(RayServiceJackson rayServiceJackson) {
        return new OEdSbjTestActivity$$Lambda$18(rayServiceJackson);
    }

    public static Func1 lambdaFactory$(RayServiceJackson rayServiceJackson) {
        return new OEdSbjTestActivity$$Lambda$18(rayServiceJackson);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null Long passes the cast unchanged and reaches the static method as null; a non-Long
        // value throws ClassCastException.
        return OEdSbjTestActivity._lambda$loadSchoolClassGroupsInfo$28(this.arg$1, (Long) obj);
    }
}
