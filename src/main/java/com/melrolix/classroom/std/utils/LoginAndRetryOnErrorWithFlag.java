/*
 * Maps a login error to a value like the plain retry handler does, but also captures a
 * forceRefresh flag alongside the bus, credentials and retry count. On each Throwable, these five
 * values and the error go to LoginUtils._lambda$loginAndRetry$17, and its return value becomes
 * this Func1's result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.commons.utils.RxBus;

import rx.functions.Func1;

final class LoginAndRetryOnErrorWithFlag implements Func1 {
    /**
     * A primitive boolean fixed at construction, so every error handled by one instance sees the
     * same flag. To use a different flag, build a new instance through lambdaFactory$.
     */
    private final boolean forceRefresh;
    private final RxBus   bus;
    private final String  account;
    private final String  password;
    private final int     retryTimes;

    private LoginAndRetryOnErrorWithFlag(boolean forceRefresh, RxBus bus, String account, String password,
                                         int retryTimes) {
        this.forceRefresh = forceRefresh;
        this.bus = bus;
        this.account = account;
        this.password = password;
        this.retryTimes = retryTimes;
    }

    private static Func1 get$Lambda(boolean forceRefresh, RxBus bus, String account, String password, int retryTimes) {
        return new LoginAndRetryOnErrorWithFlag(forceRefresh, bus, account, password, retryTimes);
    }

    public static Func1 lambdaFactory$(boolean forceRefresh, RxBus bus, String account,
                                       String password, int retryTimes) {
        return new LoginAndRetryOnErrorWithFlag(forceRefresh, bus, account, password, retryTimes);
    }

    @Override public Object call(Object throwable) {
        return LoginUtils._lambda$loginAndRetry$17(this.forceRefresh, this.bus, this.account, this.password, this.retryTimes, (Throwable) throwable);
    }
}
