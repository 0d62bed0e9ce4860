/*
 * Stateless Func1 over Throwable that returns what LoginUtils._lambda$null$23 yields for each
 * error; lambdaFactory$ hands out one shared instance.
 */
package com.melrolix.classroom.std.utils;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$46 implements Func1 {
    private static final LoginUtils$$Lambda$46 instance = new LoginUtils$$Lambda$46();

    private LoginUtils$$Lambda$46() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // Other input types throw ClassCastException.
        return LoginUtils._lambda$null$23((Throwable)object);
    }
}
