/*
 * Func1 that turns a LoginUtils.LoginResultWithType into the value of
 * LoginUtils._lambda$loginUserWithMasterFallback$11. That method gets a login result, a
 * ServerInfoStore, a ServerInfoDTO and a String captured at construction, in that order, with the
 * cast input last. The constructor is private, so instances come only from lambdaFactory$ or
 * newInstance.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.LoginResultInfoDTO;
import com.melrolix.model.ServerInfoDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoginUtils$$Lambda$7 implements Func1 {
    private final LoginResultInfoDTO arg$1;
    private final ServerInfoStore arg$2;
    private final ServerInfoDTO arg$3;
    private final String arg$4;

    private LoginUtils$$Lambda$7(LoginResultInfoDTO loginResultInfoDTO, ServerInfoStore serverInfoStore, ServerInfoDTO serverInfoDTO, String str) {
        this.arg$1 = loginResultInfoDTO;
        this.arg$2 = serverInfoStore;
        this.arg$3 = serverInfoDTO;
        this.arg$4 = str;
    }

    private static Func1 newInstance(LoginResultInfoDTO loginResultInfoDTO, ServerInfoStore serverInfoStore, ServerInfoDTO serverInfoDTO, String str) {
        return new LoginUtils$$Lambda$7(loginResultInfoDTO, serverInfoStore, serverInfoDTO, str);
    }

    public static Func1 lambdaFactory$(LoginResultInfoDTO loginResultInfoDTO, ServerInfoStore serverInfoStore, ServerInfoDTO serverInfoDTO, String str) {
        return new LoginUtils$$Lambda$7(loginResultInfoDTO, serverInfoStore, serverInfoDTO, str);
    }

    /**
     * A wrong input type fails at the cast with ClassCastException before LoginUtils is reached.
     */
    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return LoginUtils._lambda$loginUserWithMasterFallback$11(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (LoginUtils.LoginResultWithType) obj);
    }
}
