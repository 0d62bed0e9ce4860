/*
 * Provides a shared RxJava Func1 that captures nothing, takes a List and returns the result of
 * $.flatten on it.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.$;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$46 implements Func1 {
    private static final OEdSbjTestActivity$$Lambda$46 instance = new OEdSbjTestActivity$$Lambda$46();

    private OEdSbjTestActivity$$Lambda$46() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The argument must be a List, or the cast throws ClassCastException before flatten runs.
        return $.flatten((List) obj);
    }
}
