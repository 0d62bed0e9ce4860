/*
 * Implements an Action1 bound to one activity instance that passes each received Throwable to its
 * _lambda$onBackPressed$7. Every factory call builds a new instance around the given activity, and
 * a value that is not a Throwable fails the cast with ClassCastException.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdObjectiveTestActivity$$Lambda$8 implements Action1 {
    private final OEdObjectiveTestActivity arg$1;
    
    private OEdObjectiveTestActivity$$Lambda$8(final OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }
    
    private static Action1 get$Lambda(final OEdObjectiveTestActivity oEdObjectiveTestActivity) {
        return new OEdObjectiveTestActivity$$Lambda$8(oEdObjectiveTestActivity);
    }
    
    public static Action1 lambdaFactory$(final OEdObjectiveTestActivity oEdObjectiveTestActivity) {
        return new OEdObjectiveTestActivity$$Lambda$8(oEdObjectiveTestActivity);
    }
    
    @LambdaForm$Hidden
    @Override
    public void call(final Object o) {
        this.arg$1._lambda$onBackPressed$7((Throwable)o);
    }
}
