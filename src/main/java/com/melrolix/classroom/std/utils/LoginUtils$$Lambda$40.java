/*
 * Stateless Func1 that hands each ServerInfoDTO to LoginUtils._lambda$null$40. Since nothing is
 * captured, lambdaFactory$ always returns the single shared instance.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.ServerInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$40 implements Func1 {
    private static final LoginUtils$$Lambda$40 instance = new LoginUtils$$Lambda$40();

    private LoginUtils$$Lambda$40() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // An input of another type throws ClassCastException here.
        return LoginUtils._lambda$null$40((ServerInfoDTO)object);
    }
}
