/*
 * Supplies an RxJava Action0 that, when run, calls the activity's _lambda$loadData$22 with no
 * arguments; since Action0 takes no input, the activity reference is the only state it carries.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$14 implements Action0 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$14(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Action0 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$14(oEdSbjTestActivity);
    }

    public static Action0 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$14(oEdSbjTestActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        // Any exception thrown by the activity method propagates to whatever code runs this
        // action.
        this.arg$1._lambda$loadData$22();
    }
}
