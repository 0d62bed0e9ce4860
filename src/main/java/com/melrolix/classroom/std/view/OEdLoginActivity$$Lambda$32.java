/*
 * Action1 holding one activity. Each factory call builds a new instance, and get$Lambda and
 * lambdaFactory$ construct it the same way.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdLoginActivity$$Lambda$32 implements Action1 {
    /**
     * Target of every call, set once in the constructor. An element that is not a Throwable throws
     * ClassCastException before this is reached.
     */
    private final OEdLoginActivity arg$1;

    private OEdLoginActivity$$Lambda$32(OEdLoginActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$32(activity);
    }

    public static Action1 lambdaFactory$(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$32(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Error callback for activateDevice. The Throwable goes unchanged to
        // onActivateError on the captured activity.
        this.arg$1.onActivateError((Throwable) obj);
    }
}
