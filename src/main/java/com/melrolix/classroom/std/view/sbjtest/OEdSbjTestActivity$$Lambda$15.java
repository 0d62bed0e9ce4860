/*
 * Supplies an RxJava Action1 that forwards each List it receives to the static _lambda$loadData$23
 * of the activity class.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$15 implements Action1 {
    /**
     * With no captured state, one shared instance is created when the class loads, and
     * lambdaFactory$ always returns that same object.
     */
    private static final OEdSbjTestActivity$$Lambda$15 instance = new OEdSbjTestActivity$$Lambda$15();

    private OEdSbjTestActivity$$Lambda$15() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdSbjTestActivity._lambda$loadData$23((List) obj);
    }
}
