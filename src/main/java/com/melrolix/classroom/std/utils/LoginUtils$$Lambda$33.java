/*
 * Adapts LoginUtils._lambda$pingServer$48 to RxJava's two-argument Func2. A pair of PingResultDTO
 * values is combined with an EffectiveServerInfoDTO bound when the wrapper is built.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.PingResultDTO;
import com.melrolix.model.server.EffectiveServerInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func2;

final class LoginUtils$$Lambda$33 implements Func2 {
    private final EffectiveServerInfoDTO arg$1;

    private LoginUtils$$Lambda$33(EffectiveServerInfoDTO effectiveServerInfoDTO) {
        this.arg$1 = effectiveServerInfoDTO;
    }

    private static Func2 get$Lambda(EffectiveServerInfoDTO effectiveServerInfoDTO) {
        return new LoginUtils$$Lambda$33(effectiveServerInfoDTO);
    }

    public static Func2 lambdaFactory$(EffectiveServerInfoDTO effectiveServerInfoDTO) {
        return new LoginUtils$$Lambda$33(effectiveServerInfoDTO);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object, Object object2) {
        // Both arguments are cast to PingResultDTO in order, so a value of another type throws
        // ClassCastException before the LoginUtils method runs.
        return LoginUtils._lambda$pingServer$48(this.arg$1, (PingResultDTO)object, (PingResultDTO)object2);
    }
}
