/*
 * Acts as an RxJava Func1 that feeds each List it receives straight into the activity's
 * applyFilterInvalidStds and returns that method's result.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$23 implements Func1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$23(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$23(oEdSbjTestActivity);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$23(oEdSbjTestActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The raw List cast checks only the container type; element types are left to the activity
        // method.
        return this.arg$1.applyFilterInvalidStds((List) obj);
    }
}
