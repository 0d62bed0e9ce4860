/*
 * Wraps an OEdBlankboardActivity as an RxJava Func1 that takes a raw List, forwards it to
 * _lambda$loadBoardSessionObs$47 and returns that method's result.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$35 implements Func1 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardActivity$$Lambda$35(OEdBlankboardActivity activity) {
        this.arg$1 = activity;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The raw List cast checks only that the input is a List, so element types are not checked
        // here.
        return this.arg$1._lambda$loadBoardSessionObs$47((List) obj);
    }

    private static Func1 get$Lambda(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$35(activity);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$35(activity);
    }
}
