/*
 * A shared, stateless Action1 that passes a Throwable to the activity's static _lambda$null$50.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$52 implements Action1 {
    private static final OEdObjectiveTestActivity$$Lambda$52 instance = new OEdObjectiveTestActivity$$Lambda$52();

    private OEdObjectiveTestActivity$$Lambda$52() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A value that is not a Throwable fails the cast before the delegate runs.
        OEdObjectiveTestActivity._lambda$null$50((Throwable) obj);
    }
}
