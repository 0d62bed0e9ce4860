/*
 * Adapts the activity's static _lambda$submitQuickTestQuestionAnswer$27 to RxJava's FuncN, so it
 * can be passed wherever a FuncN is needed.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.FuncN;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$31 implements FuncN {
    /**
     * Holds no captured state, so every lambdaFactory$ call returns this one shared instance.
     */
    private static final OEdObjectiveTestActivity$$Lambda$31 instance = new OEdObjectiveTestActivity$$Lambda$31();

    private OEdObjectiveTestActivity$$Lambda$31() {
    }

    public static FuncN lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object[] args) {
        // The args array is passed on unchanged; its length and element types depend on the
        // caller.
        return OEdObjectiveTestActivity._lambda$submitQuickTestQuestionAnswer$27(args);
    }
}
