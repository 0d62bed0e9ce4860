/*
 * Func1 over Context that calls LoginUtils._lambda$null$19 with an Integer and an
 * EffectiveServerInfoDTO, both captured at construction, then the incoming Context.
 */
package com.melrolix.classroom.std.utils;

import android.content.Context;

import com.melrolix.model.server.EffectiveServerInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$48 implements Func1 {
    /**
     * Boxed Integer, so null can be captured and is passed on as is, since this wrapper does not
     * unbox it.
     */
    private final Integer arg$1;
    private final EffectiveServerInfoDTO arg$2;

    private LoginUtils$$Lambda$48(Integer n, EffectiveServerInfoDTO effectiveServerInfoDTO) {
        this.arg$1 = n;
        this.arg$2 = effectiveServerInfoDTO;
    }

    private static Func1 get$Lambda(Integer n, EffectiveServerInfoDTO effectiveServerInfoDTO) {
        return new LoginUtils$$Lambda$48(n, effectiveServerInfoDTO);
    }

    public static Func1 lambdaFactory$(Integer n, EffectiveServerInfoDTO effectiveServerInfoDTO) {
        return new LoginUtils$$Lambda$48(n, effectiveServerInfoDTO);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // Arguments go in order: Integer, server info, Context.
        return LoginUtils._lambda$null$19(this.arg$1, this.arg$2, (Context)object);
    }
}
