/*
 * Func1 over ServerInfoDTO that carries seven values captured at construction: a ServerInfoStore,
 * a LoginResultInfoDTO, three Strings, an int and an RxBus. It hands them, with each incoming
 * server info, to LoginUtils._lambda$null$2.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.commons.utils.RxBus;
import com.melrolix.model.LoginResultInfoDTO;
import com.melrolix.model.ServerInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$52 implements Func1 {
    private final ServerInfoStore arg$1;
    private final LoginResultInfoDTO arg$2;
    private final String arg$3;
    private final String arg$4;
    /**
     * The int is copied when the wrapper is built, so later changes to the caller's variable are
     * not seen.
     */
    private final int arg$5;
    private final String arg$6;
    private final RxBus arg$7;

    /**
     * Parameters are stored in the order received. The three Strings share one type, so swapping
     * them at the call site still compiles but changes what the LoginUtils method gets.
     */
    private LoginUtils$$Lambda$52(ServerInfoStore serverInfoStore, LoginResultInfoDTO loginResultInfoDTO, String string, String string2, int n, String string3, RxBus rxBus) {
        this.arg$1 = serverInfoStore;
        this.arg$2 = loginResultInfoDTO;
        this.arg$3 = string;
        this.arg$4 = string2;
        this.arg$5 = n;
        this.arg$6 = string3;
        this.arg$7 = rxBus;
    }

    private static Func1 get$Lambda(ServerInfoStore serverInfoStore, LoginResultInfoDTO loginResultInfoDTO, String string, String string2, int n, String string3, RxBus rxBus) {
        return new LoginUtils$$Lambda$52(serverInfoStore, loginResultInfoDTO, string, string2, n, string3, rxBus);
    }

    public static Func1 lambdaFactory$(ServerInfoStore serverInfoStore, LoginResultInfoDTO loginResultInfoDTO, String string, String string2, int n, String string3, RxBus rxBus) {
        return new LoginUtils$$Lambda$52(serverInfoStore, loginResultInfoDTO, string, string2, n, string3, rxBus);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        return LoginUtils._lambda$null$2(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, (ServerInfoDTO)object);
    }
}
