/*
 * Provides one stateless Func1 that maps a Throwable to whatever the activity's static
 * _lambda$null$12 returns. Because it captures nothing, the factory always hands out the single
 * instance created when the class loads.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class OEdObjectiveTestActivity$$Lambda$56 implements Func1 {
    private static final OEdObjectiveTestActivity$$Lambda$56 instance;
    
    static {
        instance = new OEdObjectiveTestActivity$$Lambda$56();
    }
    
    private OEdObjectiveTestActivity$$Lambda$56() {
    }
    
    public static Func1 lambdaFactory$() {
        return OEdObjectiveTestActivity$$Lambda$56.instance;
    }
    
    @LambdaForm$Hidden
    @Override
    public Object call(final Object o) {
        return OEdObjectiveTestActivity._lambda$null$12((Throwable)o);
    }
}
