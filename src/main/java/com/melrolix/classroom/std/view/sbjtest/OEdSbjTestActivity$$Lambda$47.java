/*
 * Provides one shared Func1 that converts a Throwable into the result of the static
 * _lambda$doReloadInteracts$58.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$47 implements Func1 {
    private static final OEdSbjTestActivity$$Lambda$47 instance = new OEdSbjTestActivity$$Lambda$47();

    private OEdSbjTestActivity$$Lambda$47() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-Throwable argument fails this cast with ClassCastException.
        return OEdSbjTestActivity._lambda$doReloadInteracts$58((Throwable) obj);
    }
}
