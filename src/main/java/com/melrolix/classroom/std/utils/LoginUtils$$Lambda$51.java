/*
 * Func1 over LoginUtils.UserStateData that calls LoginUtils._lambda$null$9 with a
 * LoginUtils.LoginResultWithConnId and an ActivateState, both bound at construction, then the
 * incoming data.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.classroom.std.activate.ActivateState;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$51 implements Func1 {
    /**
     * Captured references are held for the wrapper's lifetime, and the LoginUtils method receives
     * these exact objects on every call.
     */
    private final LoginUtils.LoginResultWithConnId arg$1;
    private final ActivateState arg$2;

    private LoginUtils$$Lambda$51(LoginUtils.LoginResultWithConnId loginResultWithConnId, ActivateState activateState) {
        this.arg$1 = loginResultWithConnId;
        this.arg$2 = activateState;
    }

    private static Func1 get$Lambda(LoginUtils.LoginResultWithConnId loginResultWithConnId, ActivateState activateState) {
        return new LoginUtils$$Lambda$51(loginResultWithConnId, activateState);
    }

    public static Func1 lambdaFactory$(LoginUtils.LoginResultWithConnId loginResultWithConnId, ActivateState activateState) {
        return new LoginUtils$$Lambda$51(loginResultWithConnId, activateState);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // Captured values come first in field order and the emitted UserStateData last; any other
        // input type throws ClassCastException.
        return LoginUtils._lambda$null$9(this.arg$1, this.arg$2, (LoginUtils.UserStateData)object);
    }
}
