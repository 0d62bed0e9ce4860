/*
 * Adapts an RxJava Func1 callback. Each instance captures a login result, an account and a
 * password once. When the stream hands it a String, it forwards all four values to
 * LoginUtils._lambda$checkAndTryAutoActivate$22 and returns that method's result unchanged.
 */
package com.melrolix.classroom.std.utils;

import rx.functions.Func1;

final class CheckAndTryAutoActivate implements Func1 {
    private final LoginUtils.LoginResultWithType result;
    private final String                         account;
    private final String                         password;

    private CheckAndTryAutoActivate(LoginUtils.LoginResultWithType result, String account, String password) {
        this.result = result;
        this.account = account;
        this.password = password;
    }

    private static Func1 get$Lambda(LoginUtils.LoginResultWithType result, String account, String password) {
        return new CheckAndTryAutoActivate(result, account, password);
    }

    public static Func1 lambdaFactory$(LoginUtils.LoginResultWithType result, String account, String password) {
        return new CheckAndTryAutoActivate(result, account, password);
    }

    /**
     * The incoming value is cast to String, so a non-null value of another type throws
     * ClassCastException before LoginUtils is reached.
     */
    @Override public Object call(Object signature) {
        return LoginUtils._lambda$checkAndTryAutoActivate$22(this.result, this.account, this.password, (String) signature);
    }
}
