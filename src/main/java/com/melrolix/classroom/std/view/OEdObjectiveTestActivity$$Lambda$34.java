/*
 * Turns the activity's static _lambda$submitTest$30 into an RxJava Action0. It takes no emitted
 * value and uses a String fixed when the action is built.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$34 implements Action0 {
    /**
     * The String given to the factory, passed on each time call runs.
     */
    private final String arg$1;

    private OEdObjectiveTestActivity$$Lambda$34(String str) {
        this.arg$1 = str;
    }

    private static Action0 get$Lambda(String str) {
        return new OEdObjectiveTestActivity$$Lambda$34(str);
    }

    public static Action0 lambdaFactory$(String str) {
        return new OEdObjectiveTestActivity$$Lambda$34(str);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        // No activity reference is held, so this action never depends on an activity instance.
        OEdObjectiveTestActivity._lambda$submitTest$30(this.arg$1);
    }
}
