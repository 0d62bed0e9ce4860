/*
 * A stateless Func0 whose call builds a new ReLoginScheduler each time. lambdaFactory$ always
 * returns the one shared instance, so callers receive the factory, not a scheduler.
 */
package com.melrolix.classroom.std;

import com.melrolix.classroom.std.app.ReLoginScheduler;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func0;

final class AppContext$$Lambda$1 implements Func0 {
    private static final AppContext$$Lambda$1 instance = new AppContext$$Lambda$1();

    private AppContext$$Lambda$1() {
    }

    public static Func0 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        return new ReLoginScheduler();
    }
}
