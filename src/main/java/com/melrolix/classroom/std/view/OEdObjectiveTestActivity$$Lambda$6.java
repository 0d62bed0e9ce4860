/*
 * Implements an Action1 bound to one activity instance that routes a received Throwable into that
 * activity's _lambda$switchFavourite$5. Every factory call wraps the given activity in a fresh
 * instance, and a value that is not a Throwable fails the cast with ClassCastException.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdObjectiveTestActivity$$Lambda$6 implements Action1 {
    private final OEdObjectiveTestActivity arg$1;
    
    private OEdObjectiveTestActivity$$Lambda$6(final OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }
    
    private static Action1 get$Lambda(final OEdObjectiveTestActivity oEdObjectiveTestActivity) {
        return new OEdObjectiveTestActivity$$Lambda$6(oEdObjectiveTestActivity);
    }
    
    public static Action1 lambdaFactory$(final OEdObjectiveTestActivity oEdObjectiveTestActivity) {
        return new OEdObjectiveTestActivity$$Lambda$6(oEdObjectiveTestActivity);
    }
    
    @LambdaForm$Hidden
    @Override
    public void call(final Object o) {
        this.arg$1._lambda$switchFavourite$5((Throwable)o);
    }
}
