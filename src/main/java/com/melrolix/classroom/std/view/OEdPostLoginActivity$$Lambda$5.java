/*
 * Runnable that calls the stored activity's _lambda$doOnCreate$9 each time it runs, on whatever
 * thread invokes run.
 */
package com.melrolix.classroom.std.view;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$5 implements Runnable {
    private final /* synthetic */ OEdPostLoginActivity arg$1;

    private OEdPostLoginActivity$$Lambda$5(OEdPostLoginActivity oEdPostLoginActivity) {
        this.arg$1 = oEdPostLoginActivity;
    }

    private static Runnable get$Lambda(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$5(oEdPostLoginActivity);
    }

    /**
     * Each call makes a new instance, as get$Lambda does, so two results are never the same
     * object.
     */
    public static Runnable lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$5(oEdPostLoginActivity);
    }

    public void run() {
        this.arg$1._lambda$doOnCreate$9();
    }
}
