/*
 * Action0 that holds only a Func0 and, when called, passes it to the static access$lambda$20; it
 * keeps no activity reference.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action0;
import rx.functions.Func0;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$21 implements Action0 {
    private final /* synthetic */ Func0 arg$1;

    private OEdPostLoginActivity$$Lambda$21(Func0 func0) {
        this.arg$1 = func0;
    }

    private static Action0 get$Lambda(Func0 func0) {
        return new OEdPostLoginActivity$$Lambda$21(func0);
    }

    /**
     * New instance per call; the Func0 stays fixed for that instance's lifetime.
     */
    public static Action0 lambdaFactory$(Func0 func0) {
        return new OEdPostLoginActivity$$Lambda$21(func0);
    }

    public void call() {
        OEdPostLoginActivity.access$lambda$20(this.arg$1);
    }
}
