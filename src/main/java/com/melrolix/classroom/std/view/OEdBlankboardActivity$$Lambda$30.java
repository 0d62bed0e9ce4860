/*
 * Wraps one OEdBlankboardActivity instance as an RxJava Func1 whose call forwards its argument to
 * _lambda$submitBoardContent$40 and returns that method's result.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.SubmitBoardContentDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$30 implements Func1 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardActivity$$Lambda$30(OEdBlankboardActivity activity) {
        this.arg$1 = activity;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The cast throws ClassCastException for any input that is not a SubmitBoardContentDTO,
        // before the activity runs; a null input passes through unchanged.
        return this.arg$1._lambda$submitBoardContent$40((SubmitBoardContentDTO) obj);
    }

    private static Func1 get$Lambda(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$30(activity);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$30(activity);
    }
}
