package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdLoginActivity$$Lambda$10 implements Action1 {
    private final OEdLoginActivity arg$1;

    private OEdLoginActivity$$Lambda$10(OEdLoginActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$10(activity);
    }

    public static Action1 lambdaFactory$(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$10(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Expects a Boolean element, so any other type throws ClassCastException here. A null
        // passes the cast and reaches onValidateResult.
        this.arg$1.onValidateResult((Boolean) obj);
    }
}
