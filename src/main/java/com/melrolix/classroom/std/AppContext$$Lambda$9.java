package com.melrolix.classroom.std;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func0;

/**
 * Has no captured state, so lambdaFactory$ returns one shared instance that forwards to
 * AppContext.
 */
final class AppContext$$Lambda$9 implements Func0 {
    private static final AppContext$$Lambda$9 instance = new AppContext$$Lambda$9();

    private AppContext$$Lambda$9() {
    }

    public static Func0 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        return AppContext._lambda$static$3();
    }
}
