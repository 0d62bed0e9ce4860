/*
 * Two-argument RxJava Func2 holding a bus, a server info, a retry count and an account. It
 * receives an Integer and a Throwable, forwards all six values to
 * LoginUtils._lambda$loginAndRetryUsingServer$20 and returns the result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.commons.utils.RxBus;
import com.melrolix.model.server.EffectiveServerInfoDTO;

import rx.functions.Func2;

final class LoginUsingServerRetry implements Func2 {
    private final RxBus                  bus;
    private final EffectiveServerInfoDTO serverInfo;
    private final int                    retryTimes;
    private final String                 account;

    private LoginUsingServerRetry(RxBus bus, EffectiveServerInfoDTO serverInfo, int retryTimes, String account) {
        this.bus = bus;
        this.serverInfo = serverInfo;
        this.retryTimes = retryTimes;
        this.account = account;
    }

    private static Func2 get$Lambda(RxBus bus, EffectiveServerInfoDTO serverInfo, int retryTimes, String account) {
        return new LoginUsingServerRetry(bus, serverInfo, retryTimes, account);
    }

    public static Func2 lambdaFactory$(RxBus bus, EffectiveServerInfoDTO serverInfo, int retryTimes, String account) {
        return new LoginUsingServerRetry(bus, serverInfo, retryTimes, account);
    }

    /**
     * Argument order is fixed: the Integer comes first and the Throwable second. A zip or combine
     * that supplies them in the other order fails with ClassCastException.
     */
    @Override public Object call(Object integer, Object throwable) {
        return LoginUtils._lambda$loginAndRetryUsingServer$20(this.bus, this.serverInfo, this.retryTimes, this.account, (Integer) integer, (Throwable) throwable);
    }
}
