package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final /* synthetic */ class OEdLoginActivity$$Lambda$18 implements Action0 {
    private final OEdLoginActivity arg$1;

    private OEdLoginActivity$$Lambda$18(OEdLoginActivity activity) {
        this.arg$1 = activity;
    }

    private static Action0 get$Lambda(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$18(activity);
    }

    public static Action0 lambdaFactory$(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$18(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        // Takes no argument. It runs hideLoadingMessage on the activity captured when
        // the factory was called, and each factory call builds a new instance.
        this.arg$1.hideLoadingMessage();
    }
}
