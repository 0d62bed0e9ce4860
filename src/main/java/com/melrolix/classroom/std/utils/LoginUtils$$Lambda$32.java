/*
 * Adapts LoginUtils._lambda$checkServerAvailable$47 to the RxJava Func1 interface. It binds one
 * ServerInfoDTO at creation and passes it along with each emitted Tuple.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Tuple;
import com.melrolix.model.ServerInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$32 implements Func1 {
    private final ServerInfoDTO arg$1;

    private LoginUtils$$Lambda$32(ServerInfoDTO serverInfoDTO) {
        this.arg$1 = serverInfoDTO;
    }

    private static Func1 get$Lambda(ServerInfoDTO serverInfoDTO) {
        return new LoginUtils$$Lambda$32(serverInfoDTO);
    }

    /**
     * Builds a fresh wrapper per call, so each holds its own captured server info.
     */
    public static Func1 lambdaFactory$(ServerInfoDTO serverInfoDTO) {
        return new LoginUtils$$Lambda$32(serverInfoDTO);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        return LoginUtils._lambda$checkServerAvailable$47(this.arg$1, (Tuple)object);
    }
}
