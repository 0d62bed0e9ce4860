/*
 * Provides a shared RxJava Func2 that combines two Lists into the value returned by the static
 * _lambda$reloadStdStatesAndInteracts$59.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func2;

final class OEdSbjTestActivity$$Lambda$48 implements Func2 {
    private static final OEdSbjTestActivity$$Lambda$48 instance = new OEdSbjTestActivity$$Lambda$48();

    private OEdSbjTestActivity$$Lambda$48() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public Object call(Object obj, Object obj2) {
        // The first argument stays first and the second stays second when passed on, so swapping
        // the sources swaps the lists at the target.
        return OEdSbjTestActivity._lambda$reloadStdStatesAndInteracts$59((List) obj, (List) obj2);
    }
}
