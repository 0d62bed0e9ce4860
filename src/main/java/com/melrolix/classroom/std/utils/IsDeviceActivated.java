/*
 * Captures a login result, the account, the password and an activation code, then acts as an
 * RxJava Func1 over a Boolean activation flag. Each call forwards the flag and the four captured
 * values to LoginUtils._lambda$isDeviceActivated$25 and returns its result.
 */
package com.melrolix.classroom.std.utils;

import rx.functions.Func1;

final class IsDeviceActivated implements Func1 {
    private final LoginUtils.LoginResultWithType result;
    private final String                         account;
    private final String                         password;
    private final String                         activationCode;

    private IsDeviceActivated(LoginUtils.LoginResultWithType result, String account, String password,
                              String activationCode) {
        this.result = result;
        this.account = account;
        this.password = password;
        this.activationCode = activationCode;
    }

    private static Func1 get$Lambda(LoginUtils.LoginResultWithType result, String account, String password,
                                    String activationCode) {
        return new IsDeviceActivated(result, account, password, activationCode);
    }

    public static Func1 lambdaFactory$(LoginUtils.LoginResultWithType result, String account, String password,
                                       String activationCode) {
        return new IsDeviceActivated(result, account, password, activationCode);
    }

    /**
     * The flag is passed on as a Boolean object and is not unboxed here. A null emitted upstream
     * therefore reaches LoginUtils as null instead of failing in this class.
     */
    @Override public Object call(Object isDeviceActivated) {
        return LoginUtils._lambda$isDeviceActivated$25(this.result, this.account, this.password, this.activationCode, (Boolean) isDeviceActivated);
    }
}
