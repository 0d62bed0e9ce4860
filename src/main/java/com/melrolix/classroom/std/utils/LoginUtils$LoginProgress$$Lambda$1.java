/*
 * Func1 that captures one int and, for each Context it is given, returns what
 * LoginUtils.LoginProgress._lambda$new$0 yields for that int and Context. The int is fixed per
 * instance, so a different value needs a new instance.
 */
package com.melrolix.classroom.std.utils;

import android.content.Context;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$LoginProgress$$Lambda$1 implements Func1 {
    private final int arg$1;

    private LoginUtils$LoginProgress$$Lambda$1(int value) {
        this.arg$1 = value;
    }

    private static Func1 newInstance(int value) {
        return new LoginUtils$LoginProgress$$Lambda$1(value);
    }

    public static Func1 lambdaFactory$(int value) {
        return new LoginUtils$LoginProgress$$Lambda$1(value);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return LoginUtils.LoginProgress._lambda$new$0(this.arg$1, (Context) obj);
    }
}
