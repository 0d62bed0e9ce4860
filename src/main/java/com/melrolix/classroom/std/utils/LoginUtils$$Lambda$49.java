/*
 * Stateless Func1 that passes each EffectiveServerInfoDTO to LoginUtils._lambda$null$13. With
 * nothing captured, lambdaFactory$ always returns the same instance.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.server.EffectiveServerInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$49 implements Func1 {
    private static final LoginUtils$$Lambda$49 instance = new LoginUtils$$Lambda$49();

    private LoginUtils$$Lambda$49() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // Input of any other type throws ClassCastException.
        return LoginUtils._lambda$null$13((EffectiveServerInfoDTO)object);
    }
}
