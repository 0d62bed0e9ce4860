/*
 * Binds an OEdBlankboardActivity and a String into a Runnable that calls _lambda$null$55 with that
 * String when run.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$45 implements Runnable {
    private final OEdBlankboardActivity arg$1;
    private final String arg$2;

    private OEdBlankboardActivity$$Lambda$45(OEdBlankboardActivity activity, String str) {
        this.arg$1 = activity;
        this.arg$2 = str;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        // The String is fixed at construction, so every run passes the same value, and the
        // Runnable takes no other input.
        this.arg$1._lambda$null$55(this.arg$2);
    }

    private static Runnable get$Lambda(OEdBlankboardActivity activity, String str) {
        return new OEdBlankboardActivity$$Lambda$45(activity, str);
    }

    public static Runnable lambdaFactory$(OEdBlankboardActivity activity, String str) {
        return new OEdBlankboardActivity$$Lambda$45(activity, str);
    }
}
