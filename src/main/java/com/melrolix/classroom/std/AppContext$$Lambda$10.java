/*
 * A stateless Func0 that forwards call to AppContext._lambda$static$4 and returns its result;
 * lambdaFactory$ returns one shared instance.
 */
package com.melrolix.classroom.std;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func0;

final class AppContext$$Lambda$10 implements Func0 {
    private static final AppContext$$Lambda$10 instance = new AppContext$$Lambda$10();

    private AppContext$$Lambda$10() {
    }

    public static Func0 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        return AppContext._lambda$static$4();
    }
}
