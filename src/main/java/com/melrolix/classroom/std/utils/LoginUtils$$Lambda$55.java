/*
 * Func1 closure over a Tuple, a login result, a LoginConfig and a Long. Each call casts its input
 * to Boolean and passes it, after the four captured values, to LoginUtils._lambda$null$4, and
 * returns that method's result.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Tuple;
import com.melrolix.model.LoginResultInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$55 implements Func1 {
    private final Tuple arg$1;
    private final LoginResultInfoDTO arg$2;
    private final LoginUtils.LoginConfig arg$3;
    private final Long arg$4;

    private LoginUtils$$Lambda$55(Tuple tuple, LoginResultInfoDTO loginResultInfoDTO, LoginUtils.LoginConfig loginConfig, Long value) {
        this.arg$1 = tuple;
        this.arg$2 = loginResultInfoDTO;
        this.arg$3 = loginConfig;
        this.arg$4 = value;
    }

    private static Func1 newInstance(Tuple tuple, LoginResultInfoDTO loginResultInfoDTO, LoginUtils.LoginConfig loginConfig, Long value) {
        return new LoginUtils$$Lambda$55(tuple, loginResultInfoDTO, loginConfig, value);
    }

    public static Func1 lambdaFactory$(Tuple tuple, LoginResultInfoDTO loginResultInfoDTO, LoginUtils.LoginConfig loginConfig, Long value) {
        return new LoginUtils$$Lambda$55(tuple, loginResultInfoDTO, loginConfig, value);
    }

    /**
     * Throws ClassCastException if anything other than a Boolean arrives; a null passes the cast
     * and is forwarded as is.
     */
    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return LoginUtils._lambda$null$4(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Boolean) obj);
    }
}
