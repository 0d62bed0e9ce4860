/*
 * Implements an Action1 bound to one activity instance that calls its _lambda$onBackPressed$6 for
 * each emission. Void has no instances, so the value it receives can only be null and serves
 * purely as a signal; each factory call builds a new wrapper.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdObjectiveTestActivity$$Lambda$7 implements Action1 {
    private final OEdObjectiveTestActivity arg$1;
    
    private OEdObjectiveTestActivity$$Lambda$7(final OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }
    
    private static Action1 get$Lambda(final OEdObjectiveTestActivity oEdObjectiveTestActivity) {
        return new OEdObjectiveTestActivity$$Lambda$7(oEdObjectiveTestActivity);
    }
    
    public static Action1 lambdaFactory$(final OEdObjectiveTestActivity oEdObjectiveTestActivity) {
        return new OEdObjectiveTestActivity$$Lambda$7(oEdObjectiveTestActivity);
    }
    
    @LambdaForm$Hidden
    @Override
    public void call(final Object o) {
        this.arg$1._lambda$onBackPressed$6((Void)o);
    }
}
