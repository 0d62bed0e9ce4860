/*
 * Func1 over Boolean that calls LoginUtils._lambda$null$21 with an ActivateState and a
 * LoginUtils.LoginResultWithType, both bound at construction, followed by the incoming flag.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.classroom.std.activate.ActivateState;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$47 implements Func1 {
    private final ActivateState arg$1;
    private final LoginUtils.LoginResultWithType arg$2;

    private LoginUtils$$Lambda$47(ActivateState activateState, LoginUtils.LoginResultWithType loginResultWithType) {
        this.arg$1 = activateState;
        this.arg$2 = loginResultWithType;
    }

    private static Func1 get$Lambda(ActivateState activateState, LoginUtils.LoginResultWithType loginResultWithType) {
        return new LoginUtils$$Lambda$47(activateState, loginResultWithType);
    }

    public static Func1 lambdaFactory$(ActivateState activateState, LoginUtils.LoginResultWithType loginResultWithType) {
        return new LoginUtils$$Lambda$47(activateState, loginResultWithType);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // The cast takes a boxed Boolean, so a null flag is passed on as null rather than unboxed
        // here. A non-Boolean value throws ClassCastException.
        return LoginUtils._lambda$null$21(this.arg$1, this.arg$2, (Boolean)object);
    }
}
