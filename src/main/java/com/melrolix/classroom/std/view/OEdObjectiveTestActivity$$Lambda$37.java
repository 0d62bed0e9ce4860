/*
 * Adapts the activity's static _lambda$onDestroy$33 to the underscore Block interface, where each
 * call takes a BehaviorSubject. It keeps no state, so one instance is shared.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Block;

import java.lang.invoke.LambdaForm$Hidden;

import rx.subjects.BehaviorSubject;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$37 implements Block {
    private static final OEdObjectiveTestActivity$$Lambda$37 instance = new OEdObjectiveTestActivity$$Lambda$37();

    private OEdObjectiveTestActivity$$Lambda$37() {
    }

    public static Block lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // The element is cast to BehaviorSubject; another type throws ClassCastException.
        OEdObjectiveTestActivity._lambda$onDestroy$33((BehaviorSubject) obj);
    }
}
