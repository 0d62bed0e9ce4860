package com.melrolix.classroom.std.view;

import com.melrolix.commons.utils.RxBus;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * Maps an error through the static retryOnSelectServerError, along with the bus, username,
 * password and retry count fixed at creation. A different retry count needs a new instance.
 */
final /* synthetic */ class OEdLoginActivity$$Lambda$17 implements Func1 {
    private final RxBus arg$1;
    private final String arg$2;
    private final String arg$3;
    private final int arg$4;

    private OEdLoginActivity$$Lambda$17(RxBus bus, String unameStr, String pwdStr, int retry) {
        this.arg$1 = bus;
        this.arg$2 = unameStr;
        this.arg$3 = pwdStr;
        this.arg$4 = retry;
    }

    private static Func1 get$Lambda(RxBus bus, String unameStr, String pwdStr, int retry) {
        return new OEdLoginActivity$$Lambda$17(bus, unameStr, pwdStr, retry);
    }

    public static Func1 lambdaFactory$(RxBus bus, String unameStr, String pwdStr, int retry) {
        return new OEdLoginActivity$$Lambda$17(bus, unameStr, pwdStr, retry);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return OEdLoginActivity.retryOnSelectServerError(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Throwable) obj);
    }
}
