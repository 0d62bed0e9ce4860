/*
 * Func1 over List that passes an ActivateState captured at construction, then the incoming list,
 * to LoginUtils._lambda$null$26 and returns the result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.classroom.std.activate.ActivateState;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class LoginUtils$$Lambda$43 implements Func1 {
    private final ActivateState arg$1;

    private LoginUtils$$Lambda$43(ActivateState activateState) {
        this.arg$1 = activateState;
    }

    private static Func1 get$Lambda(ActivateState activateState) {
        return new LoginUtils$$Lambda$43(activateState);
    }

    public static Func1 lambdaFactory$(ActivateState activateState) {
        return new LoginUtils$$Lambda$43(activateState);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        // The list is a raw type, so its elements are not checked by this cast; an empty list is
        // forwarded as is.
        return LoginUtils._lambda$null$26(this.arg$1, (List)object);
    }
}
