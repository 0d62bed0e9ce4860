/*
 * Success callback that pairs each Triple element with a flag, a username and a password fixed at
 * creation, and forwards all four to onLoginResult on the captured activity.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import org.apache.commons.lang3.tuple.Triple;

import rx.functions.Action1;

final /* synthetic */ class OEdLoginActivity$$Lambda$13 implements Action1 {
    private final OEdLoginActivity arg$1;
    private final boolean arg$2;
    private final String arg$3;
    private final String arg$4;

    private OEdLoginActivity$$Lambda$13(OEdLoginActivity activity, boolean flag, String unameStr, String pwdStr) {
        this.arg$1 = activity;
        this.arg$2 = flag;
        this.arg$3 = unameStr;
        this.arg$4 = pwdStr;
    }

    private static Action1 get$Lambda(OEdLoginActivity activity, boolean flag, String unameStr, String pwdStr) {
        return new OEdLoginActivity$$Lambda$13(activity, flag, unameStr, pwdStr);
    }

    public static Action1 lambdaFactory$(OEdLoginActivity activity, boolean flag, String unameStr, String pwdStr) {
        return new OEdLoginActivity$$Lambda$13(activity, flag, unameStr, pwdStr);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The captured values go first, in the order given to the factory, and the element goes
        // last. An element that is not a Triple throws ClassCastException, while a null passes the
        // cast.
        this.arg$1.onLoginResult(this.arg$2, this.arg$3, this.arg$4, (Triple) obj);
    }
}
