package com.melrolix.classroom.std;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func0;

/**
 * Has no captured state, so lambdaFactory$ returns one shared instance that forwards to
 * AppContext.
 */
final class AppContext$$Lambda$8 implements Func0 {
    private static final AppContext$$Lambda$8 instance = new AppContext$$Lambda$8();

    private AppContext$$Lambda$8() {
    }

    public static Func0 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        return AppContext._lambda$static$2();
    }
}
