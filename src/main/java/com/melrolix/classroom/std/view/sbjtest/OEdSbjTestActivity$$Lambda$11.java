/*
 * Serves as an RxJava Func1 that maps each incoming BoardSessionDTO to the value returned by the
 * activity's _lambda$loadData$13; the only state kept is the activity it was built with.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$11 implements Func1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$11(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$11(oEdSbjTestActivity);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$11(oEdSbjTestActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null session passes the cast unchanged and reaches the activity method as null.
        return this.arg$1._lambda$loadData$13((BoardSessionDTO) obj);
    }
}
