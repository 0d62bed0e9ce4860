/*
 * Wraps an OEdBlankboardActivity as an RxJava Action1 that passes each
 * BoardSessionDetailsForStudentDTO to _lambda$doOnCreate$2 on that activity, returning nothing.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardSessionDetailsForStudentDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$5 implements Action1 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardActivity$$Lambda$5(OEdBlankboardActivity activity) {
        this.arg$1 = activity;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A value of another type throws ClassCastException here, before reaching the activity; a
        // null input is passed on as is.
        this.arg$1._lambda$doOnCreate$2((BoardSessionDetailsForStudentDTO) obj);
    }

    private static Action1 get$Lambda(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$5(activity);
    }

    public static Action1 lambdaFactory$(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$5(activity);
    }
}
