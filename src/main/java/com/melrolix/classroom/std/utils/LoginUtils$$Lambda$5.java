/*
 * Stateless shared Func1 that passes each Throwable to LoginUtils._lambda$validateStateStable$8
 * and returns that method's result.
 */
package com.melrolix.classroom.std.utils;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$5 implements Func1 {
    /**
     * Created once when the class loads; lambdaFactory$ returns it every time.
     */
    private static final LoginUtils$$Lambda$5 instance = new LoginUtils$$Lambda$5();

    private LoginUtils$$Lambda$5() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        return LoginUtils._lambda$validateStateStable$8((Throwable)object);
    }
}
