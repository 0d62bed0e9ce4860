/*
 * Holds one String and, as an RxJava Action0, passes it to the static
 * OEdBlankboardActivity._lambda$doOnCreate$1 each time the action runs.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$4 implements Action0 {
    /**
     * No activity reference is kept, only this String, which is the sole input the static target
     * receives.
     */
    private final String arg$1;

    private OEdBlankboardActivity$$Lambda$4(String str) {
        this.arg$1 = str;
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        OEdBlankboardActivity._lambda$doOnCreate$1(this.arg$1);
    }

    private static Action0 get$Lambda(String str) {
        return new OEdBlankboardActivity$$Lambda$4(str);
    }

    public static Action0 lambdaFactory$(String str) {
        return new OEdBlankboardActivity$$Lambda$4(str);
    }
}
