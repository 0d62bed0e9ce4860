package com.melrolix.classroom.std.view;

import com.melrolix.model.MyInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

/**
 * Action with no input. It runs onActivateCodeDetailsActivate with the MyInfo bound at creation, so
 * every run sees that same reference.
 */
final /* synthetic */ class OEdLoginActivity$$Lambda$26 implements Action0 {
    private final OEdLoginActivity arg$1;
    private final MyInfo arg$2;

    private OEdLoginActivity$$Lambda$26(OEdLoginActivity activity, MyInfo myInfo) {
        this.arg$1 = activity;
        this.arg$2 = myInfo;
    }

    private static Action0 get$Lambda(OEdLoginActivity activity, MyInfo myInfo) {
        return new OEdLoginActivity$$Lambda$26(activity, myInfo);
    }

    public static Action0 lambdaFactory$(OEdLoginActivity activity, MyInfo myInfo) {
        return new OEdLoginActivity$$Lambda$26(activity, myInfo);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        this.arg$1.onActivateCodeDetailsActivate(this.arg$2);
    }
}
