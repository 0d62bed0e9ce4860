/*
 * Stateless Func1 that forwards each underscore Tuple to LoginUtils._lambda$null$41; having no
 * fields, it is shared through one static instance.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Tuple;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$41 implements Func1 {
    private static final LoginUtils$$Lambda$41 instance = new LoginUtils$$Lambda$41();

    private LoginUtils$$Lambda$41() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // Raw Tuple cast, so element types are not checked here.
        return LoginUtils._lambda$null$41((Tuple)object);
    }
}
