/*
 * Wraps LoginUtils._lambda$progress$49 as a Func1 over Context, with an int fixed at construction
 * and passed as the first argument on every call.
 */
package com.melrolix.classroom.std.utils;

import android.content.Context;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$34 implements Func1 {
    /**
     * Copied by value, so later changes to the caller's variable are not seen.
     */
    private final int arg$1;

    private LoginUtils$$Lambda$34(int n) {
        this.arg$1 = n;
    }

    private static Func1 get$Lambda(int n) {
        return new LoginUtils$$Lambda$34(n);
    }

    public static Func1 lambdaFactory$(int n) {
        return new LoginUtils$$Lambda$34(n);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        return LoginUtils._lambda$progress$49(this.arg$1, (Context)object);
    }
}
