/*
 * Adapts the activity's instance method _lambda$initDataUpdateActions$45 to the underscore Block
 * interface. Each BehaviorSubject it receives is handled with the captured activity as receiver.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Block;

import java.lang.invoke.LambdaForm$Hidden;

import rx.subjects.BehaviorSubject;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$46 implements Block {
    /**
     * Since it is bound to an instance, each factory call creates a new block instead of sharing
     * one.
     */
    private final OEdObjectiveTestActivity arg$1;

    private OEdObjectiveTestActivity$$Lambda$46(OEdObjectiveTestActivity activity) {
        this.arg$1 = activity;
    }

    private static Block get$Lambda(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$46(activity);
    }

    public static Block lambdaFactory$(OEdObjectiveTestActivity activity) {
        return new OEdObjectiveTestActivity$$Lambda$46(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // Unlike the $37 block, which calls a static method, this one runs on the captured
        // activity.
        this.arg$1._lambda$initDataUpdateActions$45((BehaviorSubject) obj);
    }
}
