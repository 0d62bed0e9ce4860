/*
 * Wraps an OEdBlankboardActivity as a java.lang.Runnable whose run invokes _lambda$null$60 on that
 * activity, so the call can be handed to anything that accepts a Runnable.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$44 implements Runnable {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardActivity$$Lambda$44(OEdBlankboardActivity activity) {
        this.arg$1 = activity;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        // This runs on whatever thread executes the Runnable; the class adds no thread switching
        // of its own.
        this.arg$1._lambda$null$60();
    }

    private static Runnable get$Lambda(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$44(activity);
    }

    public static Runnable lambdaFactory$(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$44(activity);
    }
}
