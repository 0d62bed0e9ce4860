/*
 * Func1 that maps an ActivateState to whatever
 * LoginUtils._lambda$processLoginResultAndCheckActivate$10 returns for it. It also passes along a
 * LoginResultWithConnId, an RxBus and a LoginResultWithType, which are fixed when lambdaFactory$
 * builds the instance. The captured fields are final, so one instance applies the same three
 * values to every state it receives.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.classroom.std.activate.ActivateState;
import com.melrolix.commons.utils.RxBus;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$6 implements Func1 {
    private final LoginUtils.LoginResultWithConnId arg$1;
    private final RxBus arg$2;
    private final LoginUtils.LoginResultWithType arg$3;

    private LoginUtils$$Lambda$6(LoginUtils.LoginResultWithConnId loginResultWithConnId, RxBus rxBus, LoginUtils.LoginResultWithType loginResultWithType) {
        this.arg$1 = loginResultWithConnId;
        this.arg$2 = rxBus;
        this.arg$3 = loginResultWithType;
    }

    private static Func1 newInstance(LoginUtils.LoginResultWithConnId loginResultWithConnId, RxBus rxBus, LoginUtils.LoginResultWithType loginResultWithType) {
        return new LoginUtils$$Lambda$6(loginResultWithConnId, rxBus, loginResultWithType);
    }

    public static Func1 lambdaFactory$(LoginUtils.LoginResultWithConnId loginResultWithConnId, RxBus rxBus, LoginUtils.LoginResultWithType loginResultWithType) {
        return new LoginUtils$$Lambda$6(loginResultWithConnId, rxBus, loginResultWithType);
    }

    /**
     * The input is cast to ActivateState before forwarding; any other type fails here with
     * ClassCastException.
     */
    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return LoginUtils._lambda$processLoginResultAndCheckActivate$10(this.arg$1, this.arg$2, this.arg$3, (ActivateState) obj);
    }
}
