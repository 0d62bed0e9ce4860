package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.activate.ActivateResultDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdLoginActivity$$Lambda$31 implements Action1 {
    private final OEdLoginActivity arg$1;

    private OEdLoginActivity$$Lambda$31(OEdLoginActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$31(activity);
    }

    public static Action1 lambdaFactory$(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$31(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Receives an ActivateResultDTO and hands it to onActivateResult on the captured
        // activity. An element of any other type fails the cast.
        this.arg$1.onActivateResult((ActivateResultDTO) obj);
    }
}
