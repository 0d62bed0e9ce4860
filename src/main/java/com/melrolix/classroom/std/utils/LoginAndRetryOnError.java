/*
 * Error handler for an RxJava login stream. Each instance fixes the account, password, retry count
 * and bus. On a Throwable it returns LoginUtils._lambda$loginAndRetry$16 applied to those values,
 * so the failure is mapped to whatever that method returns.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.commons.utils.RxBus;

import rx.functions.Func1;

final class LoginAndRetryOnError implements Func1 {
    private final String account;
    private final String password;
    /**
     * Passed through unchanged on every error. This class counts nothing, so the same number
     * reaches LoginUtils each time.
     */
    private final int   retryTimes;
    private final RxBus bus;

    private LoginAndRetryOnError(String account, String password, int retryTimes, RxBus bus) {
        this.account = account;
        this.password = password;
        this.retryTimes = retryTimes;
        this.bus = bus;
    }

    private static Func1 get$Lambda(String account, String password, int retryTimes, RxBus bus) {
        return new LoginAndRetryOnError(account, password, retryTimes, bus);
    }

    public static Func1 lambdaFactory$(String account, String password, int retryTimes, RxBus bus) {
        return new LoginAndRetryOnError(account, password, retryTimes, bus);
    }

    @Override public Object call(Object throwable) {
        return LoginUtils._lambda$loginAndRetry$16(this.account, this.password, this.retryTimes, this.bus, (Throwable) throwable);
    }
}
