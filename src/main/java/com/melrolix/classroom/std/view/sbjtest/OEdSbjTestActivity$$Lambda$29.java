package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * Acts as an RxJava Func1 that maps each Long value it receives to the result of the activity's
 * _lambda$initStatusTimer$43, keeping only the activity reference as state.
 */
final /* synthetic */ class OEdSbjTestActivity$$Lambda$29 implements Func1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$29(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$29(oEdSbjTestActivity);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$29(oEdSbjTestActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null Long passes the cast unchanged, and any non-Long value throws ClassCastException
        // before the activity method runs.
        return this.arg$1._lambda$initStatusTimer$43((Long) obj);
    }
}
