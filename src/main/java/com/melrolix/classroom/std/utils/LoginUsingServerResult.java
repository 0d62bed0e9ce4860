/*
 * Binds a login type to an RxJava Func1 over LoginResultDTO values. Each value is passed with that
 * type to LoginUtils._lambda$loginAndRetryUsingServer$18 and replaced by its result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.LoginResultDTO;

import rx.functions.Func1;

final class LoginUsingServerResult implements Func1 {
    /**
     * One login type per instance, shared by every result that instance maps.
     */
    private final LoginUtils.LoginType loginType;

    private LoginUsingServerResult(LoginUtils.LoginType loginType) {
        this.loginType = loginType;
    }

    private static Func1 get$Lambda(LoginUtils.LoginType loginType) {
        return new LoginUsingServerResult(loginType);
    }

    public static Func1 lambdaFactory$(LoginUtils.LoginType loginType) {
        return new LoginUsingServerResult(loginType);
    }

    @Override public Object call(Object loginResultDTO) {
        return LoginUtils._lambda$loginAndRetryUsingServer$18(this.loginType, (LoginResultDTO) loginResultDTO);
    }
}
