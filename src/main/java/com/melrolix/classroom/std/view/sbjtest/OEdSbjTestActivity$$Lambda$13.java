/*
 * Turns each List emitted into an RxJava stream into the result of the activity's
 * _lambda$loadData$21, acting as a Func1 step bound to a single activity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$13 implements Func1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$13(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$13(oEdSbjTestActivity);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$13(oEdSbjTestActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The cast is to a raw List, so it checks only that the value is a List; the element types
        // are not verified at this point.
        return this.arg$1._lambda$loadData$21((List) obj);
    }
}
