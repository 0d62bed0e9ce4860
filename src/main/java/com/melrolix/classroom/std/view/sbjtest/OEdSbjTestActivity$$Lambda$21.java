/*
 * Exposes an RxJava Func1 that maps each Long to the result of the static
 * _lambda$loadSchoolClassStudents$34, supplying a FleafServiceJackson captured at construction.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.classroom.std.resource.FleafServiceJackson;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$21 implements Func1 {
    private final FleafServiceJackson arg$1;

    private OEdSbjTestActivity$$Lambda$21(FleafServiceJackson fleafServiceJackson) {
        this.arg$1 = fleafServiceJackson;
    }

    private static Func1 get$Lambda(FleafServiceJackson fleafServiceJackson) {
        return new OEdSbjTestActivity$$Lambda$21(fleafServiceJackson);
    }

    public static Func1 lambdaFactory$(FleafServiceJackson fleafServiceJackson) {
        return new OEdSbjTestActivity$$Lambda$21(fleafServiceJackson);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null Long passes the cast as null, while any non-Long value throws ClassCastException
        // before the static method runs.
        return OEdSbjTestActivity._lambda$loadSchoolClassStudents$34(this.arg$1, (Long) obj);
    }
}
