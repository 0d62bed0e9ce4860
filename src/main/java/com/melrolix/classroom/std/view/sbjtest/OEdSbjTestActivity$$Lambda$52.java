/*
 * Turns an rx Action0 into an Action1 error callback: each value it receives is cast to Throwable
 * and passed, together with the held Action0, to a static OEdSbjTestActivity method.
 */
package com.melrolix.classroom.std.view.sbjtest;

import rx.functions.Action0;
import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$52 implements Action1 {

    private final Action0 action;

    private OEdSbjTestActivity$$Lambda$52(Action0 action) {
        this.action = action;
    }

    private static Action1 get$Lambda(Action0 action) {
        return new OEdSbjTestActivity$$Lambda$52(action);
    }

    public static Action1 lambdaFactory$(Action0 action) {
        return new OEdSbjTestActivity$$Lambda$52(action);
    }

    @Override
    public void call(Object throwable) {
        // A value that is not a Throwable fails here with ClassCastException.
        OEdSbjTestActivity._lambda$viewInteracts$63(action, (Throwable) throwable);
    }

}
