/*
 * Func1 over Context that calls LoginUtils._lambda$null$39 with two values bound at construction,
 * a LoginUtils.TestConnectStep and a Collection, followed by the incoming Context.
 */
package com.melrolix.classroom.std.utils;

import android.content.Context;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Collection;

import rx.functions.Func1;

final class LoginUtils$$Lambda$39 implements Func1 {
    private final LoginUtils.TestConnectStep arg$1;
    /**
     * Raw Collection kept by reference, so changes made to it after construction are visible when
     * call runs.
     */
    private final Collection arg$2;

    private LoginUtils$$Lambda$39(LoginUtils.TestConnectStep testConnectStep, Collection collection) {
        this.arg$1 = testConnectStep;
        this.arg$2 = collection;
    }

    private static Func1 get$Lambda(LoginUtils.TestConnectStep testConnectStep, Collection collection) {
        return new LoginUtils$$Lambda$39(testConnectStep, collection);
    }

    public static Func1 lambdaFactory$(LoginUtils.TestConnectStep testConnectStep, Collection collection) {
        return new LoginUtils$$Lambda$39(testConnectStep, collection);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // Argument order is fixed: step, collection, then Context.
        return LoginUtils._lambda$null$39(this.arg$1, this.arg$2, (Context)object);
    }
}
