/*
 * Stateless error action that passes each Throwable to the static logActivateStateError.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdLoginActivity$$Lambda$22 implements Action1 {
    /**
     * Nothing is captured, so this is built once at class load and shared by every lambdaFactory$
     * call.
     */
    private static final OEdLoginActivity$$Lambda$22 instance = new OEdLoginActivity$$Lambda$22();

    private OEdLoginActivity$$Lambda$22() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdLoginActivity.logActivateStateError((Throwable) obj);
    }
}
