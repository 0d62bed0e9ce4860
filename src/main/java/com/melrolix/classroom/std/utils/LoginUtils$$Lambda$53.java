/*
 * Func1 over LoginUtils.LoginResultWithType that calls LoginUtils._lambda$null$3 with two Strings,
 * an int and an RxBus captured at construction, followed by each incoming result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.commons.utils.RxBus;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$53 implements Func1 {
    private final String arg$1;
    private final String arg$2;
    private final int arg$3;
    private final RxBus arg$4;

    /**
     * The two String parameters share a type, so their order at the factory call decides which one
     * the LoginUtils method sees first. A swap still compiles.
     */
    private LoginUtils$$Lambda$53(String string, String string2, int n, RxBus rxBus) {
        this.arg$1 = string;
        this.arg$2 = string2;
        this.arg$3 = n;
        this.arg$4 = rxBus;
    }

    private static Func1 get$Lambda(String string, String string2, int n, RxBus rxBus) {
        return new LoginUtils$$Lambda$53(string, string2, n, rxBus);
    }

    public static Func1 lambdaFactory$(String string, String string2, int n, RxBus rxBus) {
        return new LoginUtils$$Lambda$53(string, string2, n, rxBus);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        return LoginUtils._lambda$null$3(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (LoginUtils.LoginResultWithType)object);
    }
}
