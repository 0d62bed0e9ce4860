/*
 * Adapts an RxJava Action1 callback to an instance method of the test activity. Each emitted value
 * is cast to BatchAwareData and handed to _lambda$null$43 on the activity captured at
 * construction, and both factory methods allocate a new wrapper on every call.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BatchAwareData;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdObjectiveTestActivity$$Lambda$54 implements Action1 {
    private final OEdObjectiveTestActivity arg$1;
    
    private OEdObjectiveTestActivity$$Lambda$54(final OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }
    
    private static Action1 get$Lambda(final OEdObjectiveTestActivity oEdObjectiveTestActivity) {
        return new OEdObjectiveTestActivity$$Lambda$54(oEdObjectiveTestActivity);
    }
    
    public static Action1 lambdaFactory$(final OEdObjectiveTestActivity oEdObjectiveTestActivity) {
        return new OEdObjectiveTestActivity$$Lambda$54(oEdObjectiveTestActivity);
    }
    
    @LambdaForm$Hidden
    @Override
    public void call(final Object o) {
        // The raw Action1 accepts any Object, so a value that is not a BatchAwareData fails here
        // with ClassCastException.
        this.arg$1._lambda$null$43((BatchAwareData)o);
    }
}
