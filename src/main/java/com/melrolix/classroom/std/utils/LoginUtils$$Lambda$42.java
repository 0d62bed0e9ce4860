/*
 * Func1 over an underscore Optional that calls LoginUtils._lambda$null$31 with a
 * UserStateDetailsDTO bound at construction and the incoming Optional, and returns that method's
 * result.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Optional;
import com.melrolix.model.UserStateDetailsDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$42 implements Func1 {
    private final UserStateDetailsDTO arg$1;

    private LoginUtils$$Lambda$42(UserStateDetailsDTO userStateDetailsDTO) {
        this.arg$1 = userStateDetailsDTO;
    }

    private static Func1 get$Lambda(UserStateDetailsDTO userStateDetailsDTO) {
        return new LoginUtils$$Lambda$42(userStateDetailsDTO);
    }

    /**
     * A new wrapper is built per call and keeps the details object given at that moment.
     */
    public static Func1 lambdaFactory$(UserStateDetailsDTO userStateDetailsDTO) {
        return new LoginUtils$$Lambda$42(userStateDetailsDTO);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object object) {
        return LoginUtils._lambda$null$31(this.arg$1, (Optional)object);
    }
}
