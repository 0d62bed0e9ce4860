/*
 * Stateless Func1 that hands each UserTokenInfoDTO to
 * LoginUtils._lambda$getLoginTokenIfNecessary$50 and returns its result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.login.UserTokenInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$35 implements Func1 {
    /**
     * Holds no captured values, so one shared instance serves every caller of lambdaFactory$.
     */
    private static final LoginUtils$$Lambda$35 instance = new LoginUtils$$Lambda$35();

    private LoginUtils$$Lambda$35() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        return LoginUtils._lambda$getLoginTokenIfNecessary$50((UserTokenInfoDTO)object);
    }
}
