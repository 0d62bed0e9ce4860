/*
 * A stateless Func0 that forwards call to AppContext._lambda$static$6 and returns its result;
 * lambdaFactory$ returns one shared instance.
 */
package com.melrolix.classroom.std;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func0;

final class AppContext$$Lambda$12 implements Func0 {
    private static final AppContext$$Lambda$12 instance = new AppContext$$Lambda$12();

    private AppContext$$Lambda$12() {
    }

    public static Func0 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        return AppContext._lambda$static$6();
    }
}
