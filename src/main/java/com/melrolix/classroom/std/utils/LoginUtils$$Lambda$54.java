/*
 * Func1 over an underscore Tuple that calls LoginUtils._lambda$null$5 with a LoginResultInfoDTO
 * and a LoginUtils.LoginConfig, both bound at construction, followed by the incoming tuple.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Tuple;
import com.melrolix.model.LoginResultInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$54 implements Func1 {
    private final LoginResultInfoDTO arg$1;
    private final LoginUtils.LoginConfig arg$2;

    private LoginUtils$$Lambda$54(LoginResultInfoDTO loginResultInfoDTO, LoginUtils.LoginConfig loginConfig) {
        this.arg$1 = loginResultInfoDTO;
        this.arg$2 = loginConfig;
    }

    private static Func1 get$Lambda(LoginResultInfoDTO loginResultInfoDTO, LoginUtils.LoginConfig loginConfig) {
        return new LoginUtils$$Lambda$54(loginResultInfoDTO, loginConfig);
    }

    /**
     * Returns a new wrapper on each call, so separate calls with different arguments yield
     * independent wrappers.
     */
    public static Func1 lambdaFactory$(LoginResultInfoDTO loginResultInfoDTO, LoginUtils.LoginConfig loginConfig) {
        return new LoginUtils$$Lambda$54(loginResultInfoDTO, loginConfig);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // The Tuple is a raw cast, so its element types are not checked here.
        return LoginUtils._lambda$null$5(this.arg$1, this.arg$2, (Tuple)object);
    }
}
