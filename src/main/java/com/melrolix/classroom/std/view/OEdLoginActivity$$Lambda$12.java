/*
 * Action with no input that holds one RxBus and, each time it runs, calls onCompleted on that bus.
 * Every factory call wraps the given bus in a new instance.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.commons.utils.RxBus;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final /* synthetic */ class OEdLoginActivity$$Lambda$12 implements Action0 {
    private final RxBus arg$1;

    private OEdLoginActivity$$Lambda$12(RxBus bus) {
        this.arg$1 = bus;
    }

    private static Action0 get$Lambda(RxBus bus) {
        return new OEdLoginActivity$$Lambda$12(bus);
    }

    public static Action0 lambdaFactory$(RxBus bus) {
        return new OEdLoginActivity$$Lambda$12(bus);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        this.arg$1.onCompleted();
    }
}
