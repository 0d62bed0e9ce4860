/*
 * Func1 over Throwable that forwards each error to LoginUtils._lambda$null$45, together with an
 * EffectiveServerInfoDTO captured at construction, and returns its result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.server.EffectiveServerInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$38 implements Func1 {
    private final EffectiveServerInfoDTO arg$1;

    private LoginUtils$$Lambda$38(EffectiveServerInfoDTO effectiveServerInfoDTO) {
        this.arg$1 = effectiveServerInfoDTO;
    }

    private static Func1 get$Lambda(EffectiveServerInfoDTO effectiveServerInfoDTO) {
        return new LoginUtils$$Lambda$38(effectiveServerInfoDTO);
    }

    public static Func1 lambdaFactory$(EffectiveServerInfoDTO effectiveServerInfoDTO) {
        return new LoginUtils$$Lambda$38(effectiveServerInfoDTO);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // The input is cast to Throwable, so any other type throws ClassCastException before
        // LoginUtils._lambda$null$45 is reached.
        return LoginUtils._lambda$null$45(this.arg$1, (Throwable)object);
    }
}
