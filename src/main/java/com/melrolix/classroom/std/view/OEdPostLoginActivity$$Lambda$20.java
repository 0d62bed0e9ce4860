/*
 * Runnable that, when run, calls the static access$lambda$19 with the stored activity and Func0;
 * it returns nothing and holds no other state.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Func0;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$20 implements Runnable {
    private final /* synthetic */ OEdPostLoginActivity arg$1;
    private final /* synthetic */ Func0 arg$2;

    private OEdPostLoginActivity$$Lambda$20(OEdPostLoginActivity oEdPostLoginActivity, Func0 func0) {
        this.arg$1 = oEdPostLoginActivity;
        this.arg$2 = func0;
    }

    private static Runnable get$Lambda(OEdPostLoginActivity oEdPostLoginActivity, Func0 func0) {
        return new OEdPostLoginActivity$$Lambda$20(oEdPostLoginActivity, func0);
    }

    /**
     * Builds a new Runnable per call; a null Func0 is not checked here and only matters inside the
     * static method.
     */
    public static Runnable lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity, Func0 func0) {
        return new OEdPostLoginActivity$$Lambda$20(oEdPostLoginActivity, func0);
    }

    public void run() {
        OEdPostLoginActivity.access$lambda$19(this.arg$1, this.arg$2);
    }
}
