/*
 * Func1 over ServerInfoDTO that calls LoginUtils._lambda$null$14 with a String and an RxBus
 * captured at construction, followed by each incoming server info.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.commons.utils.RxBus;
import com.melrolix.model.ServerInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$50 implements Func1 {
    private final String arg$1;
    /**
     * The RxBus is held by reference, so the call works with the same bus instance the factory was
     * given.
     */
    private final RxBus arg$2;

    private LoginUtils$$Lambda$50(String string, RxBus rxBus) {
        this.arg$1 = string;
        this.arg$2 = rxBus;
    }

    private static Func1 get$Lambda(String string, RxBus rxBus) {
        return new LoginUtils$$Lambda$50(string, rxBus);
    }

    public static Func1 lambdaFactory$(String string, RxBus rxBus) {
        return new LoginUtils$$Lambda$50(string, rxBus);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        return LoginUtils._lambda$null$14(this.arg$1, this.arg$2, (ServerInfoDTO)object);
    }
}
