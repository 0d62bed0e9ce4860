/*
 * Forwards each QuizSessionDTO delivered to an Rx callback to _lambda$onReceive$8 on the captured
 * OEdPostLoginActivity$1. It keeps no other state.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.widget.QuizSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdPostLoginActivity$1$$Lambda$7 implements Action1 {
    private final OEdPostLoginActivity$1 arg$1;

    private OEdPostLoginActivity$1$$Lambda$7(OEdPostLoginActivity$1 oEdPostLoginActivity$1) {
        this.arg$1 = oEdPostLoginActivity$1;
    }

    private static Action1 get$Lambda(OEdPostLoginActivity$1 oEdPostLoginActivity$1) {
        return new OEdPostLoginActivity$1$$Lambda$7(oEdPostLoginActivity$1);
    }

    /**
     * Each call allocates a new instance tied to the given outer object.
     */
    public static Action1 lambdaFactory$(OEdPostLoginActivity$1 oEdPostLoginActivity$1) {
        return new OEdPostLoginActivity$1$$Lambda$7(oEdPostLoginActivity$1);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A value that is not a QuizSessionDTO fails the cast here.
        this.arg$1._lambda$onReceive$8((QuizSessionDTO) obj);
    }
}
