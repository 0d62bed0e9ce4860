/*
 * Action0 that holds one ServerInfoStore and passes it to
 * LoginUtils._lambda$loginUserWithMasterFallback$12 on each call. It takes no input and returns
 * nothing, so any effect comes from that method alone.
 */
package com.melrolix.classroom.std.utils;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class LoginUtils$$Lambda$8 implements Action0 {
    private final ServerInfoStore arg$1;

    private LoginUtils$$Lambda$8(ServerInfoStore serverInfoStore) {
        this.arg$1 = serverInfoStore;
    }

    private static Action0 newInstance(ServerInfoStore serverInfoStore) {
        return new LoginUtils$$Lambda$8(serverInfoStore);
    }

    public static Action0 lambdaFactory$(ServerInfoStore serverInfoStore) {
        return new LoginUtils$$Lambda$8(serverInfoStore);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        LoginUtils._lambda$loginUserWithMasterFallback$12(this.arg$1);
    }
}
