/*
 * Wraps an OEdBlankboardActivity as an RxJava Func1 that takes a SubmitBoardContentDTO and returns
 * the result of _lambda$onBoardSessionEndObs$58 on that activity.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.SubmitBoardContentDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$40 implements Func1 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardActivity$$Lambda$40(OEdBlankboardActivity activity) {
        this.arg$1 = activity;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The input is cast before the call, so a value that is not a SubmitBoardContentDTO throws
        // ClassCastException and the activity method never runs.
        return this.arg$1._lambda$onBoardSessionEndObs$58((SubmitBoardContentDTO) obj);
    }

    private static Func1 get$Lambda(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$40(activity);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$40(activity);
    }
}
