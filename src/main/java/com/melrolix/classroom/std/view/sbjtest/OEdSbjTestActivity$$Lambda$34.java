/*
 * Provides a singleton Action1 that forwards a Throwable to the static
 * _lambda$initInteractsTimer$46 of OEdSbjTestActivity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$34 implements Action1 {
    private static final OEdSbjTestActivity$$Lambda$34 instance = new OEdSbjTestActivity$$Lambda$34();

    private OEdSbjTestActivity$$Lambda$34() {
    }

    public static Action1 lambdaFactory$() {
        // Returns the shared instance, since no activity is captured and one object serves every
        // caller.
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdSbjTestActivity._lambda$initInteractsTimer$46((Throwable) obj);
    }
}
