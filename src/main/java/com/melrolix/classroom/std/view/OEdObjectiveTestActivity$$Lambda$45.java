/*
 * A stateless RxJava Action1 that sends a Throwable to the activity's static
 * _lambda$initDataUpdateActions$41, through one shared instance.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$45 implements Action1 {
    private static final OEdObjectiveTestActivity$$Lambda$45 instance = new OEdObjectiveTestActivity$$Lambda$45();

    private OEdObjectiveTestActivity$$Lambda$45() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The value is cast to Throwable; other types throw ClassCastException.
        OEdObjectiveTestActivity._lambda$initDataUpdateActions$41((Throwable) obj);
    }
}
