/*
 * Passes a Throwable to the static _lambda$onReceive$6. It captures nothing, so a single shared
 * instance serves every caller.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdPostLoginActivity$1$$Lambda$6 implements Action1 {
    private static final OEdPostLoginActivity$1$$Lambda$6 instance = new OEdPostLoginActivity$1$$Lambda$6();

    private OEdPostLoginActivity$1$$Lambda$6() {
    }

    /**
     * Returns the same singleton on every call instead of allocating.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdPostLoginActivity$1._lambda$onReceive$6((Throwable) obj);
    }
}
