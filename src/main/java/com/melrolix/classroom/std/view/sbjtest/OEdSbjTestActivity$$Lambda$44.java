/*
 * Provides a stateless RxJava Func1 that turns a Throwable into the value returned by the static
 * _lambda$reloadAllStdStates$56.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$44 implements Func1 {
    private static final OEdSbjTestActivity$$Lambda$44 instance = new OEdSbjTestActivity$$Lambda$44();

    private OEdSbjTestActivity$$Lambda$44() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The value comes back as Object, so callers receive it untyped.
        return OEdSbjTestActivity._lambda$reloadAllStdStates$56((Throwable) obj);
    }
}
