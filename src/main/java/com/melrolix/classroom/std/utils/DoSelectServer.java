/*
 * Wraps a connection-test step, an event bus and a collection of servers into an RxJava Func1 that
 * takes a List. It forwards that List, together with the three captured values, to
 * LoginUtils._lambda$doSelectServer$42 and returns the result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.commons.utils.RxBus;

import java.util.Collection;
import java.util.List;

import rx.functions.Func1;

final class DoSelectServer implements Func1 {
    private final LoginUtils.TestConnectStep testConnectStep;
    private final RxBus                      bus;
    /**
     * Kept as the same raw Collection reference that was passed in. Changes made to that
     * collection afterwards are therefore visible to later calls.
     */
    private final Collection                 servers;

    private DoSelectServer(LoginUtils.TestConnectStep testConnectStep, RxBus bus, Collection servers) {
        this.testConnectStep = testConnectStep;
        this.bus = bus;
        this.servers = servers;
    }

    private static Func1 get$Lambda(LoginUtils.TestConnectStep testConnectStep, RxBus bus, Collection servers) {
        return new DoSelectServer(testConnectStep, bus, servers);
    }

    public static Func1 lambdaFactory$(LoginUtils.TestConnectStep testConnectStep, RxBus bus, Collection servers) {
        return new DoSelectServer(testConnectStep, bus, servers);
    }

    @Override public Object call(Object effectiveServerInfoDTOs) {
        return LoginUtils._lambda$doSelectServer$42(this.testConnectStep, this.bus, this.servers, (List) effectiveServerInfoDTOs);
    }
}
