/*
 * Supplies one shared, stateless Action1 that forwards a Throwable to the static
 * OEdSbjTestActivity._lambda$initStatusTimer$44.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$31 implements Action1 {
    /**
     * The instance is created once when the class loads, and lambdaFactory$ returns this same
     * object because nothing is captured.
     */
    private static final OEdSbjTestActivity$$Lambda$31 instance = new OEdSbjTestActivity$$Lambda$31();

    private OEdSbjTestActivity$$Lambda$31() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdSbjTestActivity._lambda$initStatusTimer$44((Throwable) obj);
    }
}
