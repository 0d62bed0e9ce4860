/*
 * Runnable whose run calls the stored activity's _lambda$showNetworkError$20 with no arguments, on
 * whichever thread invokes run.
 */
package com.melrolix.classroom.std.view;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$13 implements Runnable {
    private final /* synthetic */ OEdPostLoginActivity arg$1;

    private OEdPostLoginActivity$$Lambda$13(OEdPostLoginActivity oEdPostLoginActivity) {
        this.arg$1 = oEdPostLoginActivity;
    }

    private static Runnable get$Lambda(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$13(oEdPostLoginActivity);
    }

    /**
     * Returns a fresh instance per call, so two factory calls never yield the same Runnable.
     */
    public static Runnable lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$13(oEdPostLoginActivity);
    }

    public void run() {
        this.arg$1._lambda$showNetworkError$20();
    }
}
