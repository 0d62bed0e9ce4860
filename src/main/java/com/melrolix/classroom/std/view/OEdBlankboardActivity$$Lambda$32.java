/*
 * Wraps an OEdBlankboardActivity as an RxJava Func1 that maps a BoardSessionDetailsForStudentDTO
 * through _lambda$loadBoardSessionObs$42 and returns that method's value.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardSessionDetailsForStudentDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$32 implements Func1 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardActivity$$Lambda$32(OEdBlankboardActivity activity) {
        this.arg$1 = activity;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Each call reuses the activity captured at construction. An input of any other type fails
        // at this cast with ClassCastException.
        return this.arg$1._lambda$loadBoardSessionObs$42((BoardSessionDetailsForStudentDTO) obj);
    }

    private static Func1 get$Lambda(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$32(activity);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$32(activity);
    }
}
