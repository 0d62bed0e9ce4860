/*
 * Provides one stateless Action1 that forwards each received Throwable to the activity's static
 * _lambda$null$44. Because it captures nothing, the factory returns the single instance built in
 * the static initializer instead of allocating.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdObjectiveTestActivity$$Lambda$55 implements Action1 {
    private static final OEdObjectiveTestActivity$$Lambda$55 instance;
    
    static {
        instance = new OEdObjectiveTestActivity$$Lambda$55();
    }
    
    private OEdObjectiveTestActivity$$Lambda$55() {
    }
    
    public static Action1 lambdaFactory$() {
        return OEdObjectiveTestActivity$$Lambda$55.instance;
    }
    
    @LambdaForm$Hidden
    @Override
    public void call(final Object o) {
        OEdObjectiveTestActivity._lambda$null$44((Throwable)o);
    }
}
