/*
 * A stateless RxJava Action1 that forwards a Throwable to the activity's static
 * _lambda$submitTest$32; one shared instance serves every caller.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$36 implements Action1 {
    private static final OEdObjectiveTestActivity$$Lambda$36 instance = new OEdObjectiveTestActivity$$Lambda$36();

    private OEdObjectiveTestActivity$$Lambda$36() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The value is cast to Throwable; any other type throws ClassCastException here.
        OEdObjectiveTestActivity._lambda$submitTest$32((Throwable) obj);
    }
}
