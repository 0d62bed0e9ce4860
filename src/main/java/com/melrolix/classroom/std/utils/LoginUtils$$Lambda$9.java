/*
 * Func1 that takes a Throwable and returns the result of
 * LoginUtils._lambda$selectServerByUsername$15 for it. That method also gets a boolean flag, an
 * RxBus and a String captured when the instance is built.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.commons.utils.RxBus;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$9 implements Func1 {
    private final boolean arg$1;
    private final RxBus arg$2;
    private final String arg$3;

    private LoginUtils$$Lambda$9(boolean flag, RxBus rxBus, String str) {
        this.arg$1 = flag;
        this.arg$2 = rxBus;
        this.arg$3 = str;
    }

    private static Func1 newInstance(boolean flag, RxBus rxBus, String str) {
        return new LoginUtils$$Lambda$9(flag, rxBus, str);
    }

    public static Func1 lambdaFactory$(boolean flag, RxBus rxBus, String str) {
        return new LoginUtils$$Lambda$9(flag, rxBus, str);
    }

    /**
     * The argument is cast to Throwable, so only error values may be fed in; anything else raises
     * ClassCastException.
     */
    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return LoginUtils._lambda$selectServerByUsername$15(this.arg$1, this.arg$2, this.arg$3, (Throwable) obj);
    }
}
