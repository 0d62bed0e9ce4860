/*
 * A stateless Runnable that calls AppContext._lambda$onCreate$0 each time run is called;
 * lambdaFactory$ hands out one shared instance.
 */
package com.melrolix.classroom.std;

import java.lang.invoke.LambdaForm$Hidden;

final class AppContext$$Lambda$3 implements Runnable {
    private static final AppContext$$Lambda$3 instance = new AppContext$$Lambda$3();

    private AppContext$$Lambda$3() {
    }

    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        AppContext._lambda$onCreate$0();
    }
}
