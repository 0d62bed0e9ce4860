/*
 * A stateless RxJava Func1 that maps each BatchAwareData through the activity's static
 * _lambda$null$42 and returns its result; one instance is shared.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BatchAwareData;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$53 implements Func1 {
    private static final OEdObjectiveTestActivity$$Lambda$53 instance = new OEdObjectiveTestActivity$$Lambda$53();

    private OEdObjectiveTestActivity$$Lambda$53() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The cast to BatchAwareData throws ClassCastException for other types, while null passes
        // through.
        return OEdObjectiveTestActivity._lambda$null$42((BatchAwareData) obj);
    }
}
