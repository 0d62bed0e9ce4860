/*
 * Func1 over ActivateResultDTO that calls LoginUtils._lambda$null$27 with the ActivateState bound
 * at construction, followed by each incoming result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.classroom.std.activate.ActivateResultDTO;
import com.melrolix.classroom.std.activate.ActivateState;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$44 implements Func1 {
    /**
     * The same ActivateState reference is reused for every result this wrapper receives, so any
     * state it holds is shared across those calls.
     */
    private final ActivateState arg$1;

    private LoginUtils$$Lambda$44(ActivateState activateState) {
        this.arg$1 = activateState;
    }

    private static Func1 get$Lambda(ActivateState activateState) {
        return new LoginUtils$$Lambda$44(activateState);
    }

    public static Func1 lambdaFactory$(ActivateState activateState) {
        return new LoginUtils$$Lambda$44(activateState);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        return LoginUtils._lambda$null$27(this.arg$1, (ActivateResultDTO)object);
    }
}
