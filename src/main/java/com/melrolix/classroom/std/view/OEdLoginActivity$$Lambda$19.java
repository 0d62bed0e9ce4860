/*
 * Progress callback that casts each element to LoginUtils.LoginProgress and hands it to
 * onLoginProgress on the activity bound at creation. Each factory call builds a new instance.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.utils.LoginUtils;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdLoginActivity$$Lambda$19 implements Action1 {
    private final OEdLoginActivity arg$1;

    private OEdLoginActivity$$Lambda$19(OEdLoginActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$19(activity);
    }

    public static Action1 lambdaFactory$(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$19(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // An element of any other type throws ClassCastException here, while a null passes the
        // cast.
        this.arg$1.onLoginProgress((LoginUtils.LoginProgress) obj);
    }
}
