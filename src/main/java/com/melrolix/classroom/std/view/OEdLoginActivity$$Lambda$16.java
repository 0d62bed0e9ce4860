/*
 * Stateless error action that passes each Throwable to the static ignoreLoadPadError.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdLoginActivity$$Lambda$16 implements Action1 {
    /**
     * This is the single shared instance. Every lambdaFactory$ call returns it because there is no
     * captured state.
     */
    private static final OEdLoginActivity$$Lambda$16 instance = new OEdLoginActivity$$Lambda$16();

    private OEdLoginActivity$$Lambda$16() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdLoginActivity.ignoreLoadPadError((Throwable) obj);
    }
}
