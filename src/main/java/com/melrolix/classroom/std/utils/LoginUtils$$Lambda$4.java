/*
 * Func1 that passes a captured UserStateDTO and then each incoming UserStateDTO to
 * LoginUtils._lambda$validateStateStable$7, and returns its result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.UserStateDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$4 implements Func1 {
    private final UserStateDTO arg$1;

    private LoginUtils$$Lambda$4(UserStateDTO userStateDTO) {
        this.arg$1 = userStateDTO;
    }

    private static Func1 get$Lambda(UserStateDTO userStateDTO) {
        return new LoginUtils$$Lambda$4(userStateDTO);
    }

    public static Func1 lambdaFactory$(UserStateDTO userStateDTO) {
        return new LoginUtils$$Lambda$4(userStateDTO);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // The captured state goes first and the emitted one second; keep this order if either side
        // changes.
        return LoginUtils._lambda$validateStateStable$7(this.arg$1, (UserStateDTO)object);
    }
}
