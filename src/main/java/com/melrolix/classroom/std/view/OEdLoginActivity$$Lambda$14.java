/*
 * Action1 bound to one activity. Each factory call builds a new instance holding that activity,
 * and its call method casts the element to Throwable before handing it on.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdLoginActivity$$Lambda$14 implements Action1 {
    /**
     * The activity every call reaches. It is set once in the constructor and never reassigned.
     */
    private final OEdLoginActivity arg$1;

    private OEdLoginActivity$$Lambda$14(OEdLoginActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$14(activity);
    }

    public static Action1 lambdaFactory$(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$14(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Error callback for doLogin. The Throwable goes unchanged to onLoginError on the
        // captured activity.
        this.arg$1.onLoginError((Throwable) obj);
    }
}
