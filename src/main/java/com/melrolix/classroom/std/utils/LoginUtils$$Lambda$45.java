/*
 * Func1 over LoginResultDTO that forwards each result to LoginUtils._lambda$null$24, preceded by a
 * String fixed at construction.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.LoginResultDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$45 implements Func1 {
    /**
     * Kept for the wrapper's lifetime and passed unchanged as the first argument on every call.
     */
    private final String arg$1;

    private LoginUtils$$Lambda$45(String string) {
        this.arg$1 = string;
    }

    private static Func1 get$Lambda(String string) {
        return new LoginUtils$$Lambda$45(string);
    }

    public static Func1 lambdaFactory$(String string) {
        return new LoginUtils$$Lambda$45(string);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        return LoginUtils._lambda$null$24(this.arg$1, (LoginResultDTO)object);
    }
}
