/*
 * Carries a full login context into an RxJava Func1 whose input is an Optional: credentials, event
 * bus, server store, earlier login result, retry count, device id and config. Each call passes the
 * eight captured values plus that Optional to LoginUtils._lambda$doLoginImpl$6 and returns its
 * result. The login step therefore runs once an upstream value, present or absent, arrives.
 * lambdaFactory$ builds a new instance on every call, so later calls see the values fixed when
 * that instance was made.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Optional;
import com.melrolix.commons.utils.RxBus;
import com.melrolix.model.LoginResultInfoDTO;

import rx.functions.Func1;

final class DoLoginImpl implements Func1 {
    private final String                 account;
    private final String                 password;
    private final RxBus                  bus;
    private final ServerInfoStore        serverInfoStore;
    private final LoginResultInfoDTO     loginResultInfo;
    /**
     * Stored as a plain int and passed through untouched. No bounds are checked here, so any range
     * rule is applied inside LoginUtils, not in this class.
     */
    private final int                    retryTimes;
    private final String                 deviceId;
    private final LoginUtils.LoginConfig loginConfig;

    private DoLoginImpl(String account, String password, RxBus bus, ServerInfoStore serverInfoStore,
                        LoginResultInfoDTO loginResultInfo, int retryTimes, String deviceId,
                        LoginUtils.LoginConfig loginConfig) {
        this.account = account;
        this.password = password;
        this.bus = bus;
        this.serverInfoStore = serverInfoStore;
        this.loginResultInfo = loginResultInfo;
        this.retryTimes = retryTimes;
        this.deviceId = deviceId;
        this.loginConfig = loginConfig;
    }

    private static Func1 get$Lambda(String account, String password, RxBus bus, ServerInfoStore serverInfoStore,
                                    LoginResultInfoDTO loginResultInfo, int retryTimes, String deviceId,
                                    LoginUtils.LoginConfig loginConfig) {
        return new DoLoginImpl(account, password, bus, serverInfoStore, loginResultInfo, retryTimes, deviceId, loginConfig);
    }

    public static Func1 lambdaFactory$(String account, String password, RxBus bus, ServerInfoStore serverInfoStore, LoginResultInfoDTO loginResultInfo, int retryTimes, String deviceId, LoginUtils.LoginConfig loginConfig) {
        return new DoLoginImpl(account, password, bus, serverInfoStore, loginResultInfo, retryTimes, deviceId, loginConfig);
    }

    /**
     * The upstream value must be an underscore Optional. A non-null value of any other type fails
     * the cast with ClassCastException.
     */
    @Override public Object call(Object selected) {
        return LoginUtils._lambda$doLoginImpl$6(this.account, this.password, this.bus, this.serverInfoStore, this.loginResultInfo, this.retryTimes, this.deviceId, this.loginConfig, (Optional) selected);
    }
}
