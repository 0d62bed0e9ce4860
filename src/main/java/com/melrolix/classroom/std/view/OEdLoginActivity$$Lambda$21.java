package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.activate.ActivateState;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdLoginActivity$$Lambda$21 implements Action1 {
    private final OEdLoginActivity arg$1;

    private OEdLoginActivity$$Lambda$21(OEdLoginActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$21(activity);
    }

    public static Action1 lambdaFactory$(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$21(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Each element must be an ActivateState, or a ClassCastException is thrown. A null passes
        // the cast and reaches onActivateStateUpdate.
        this.arg$1.onActivateStateUpdate((ActivateState) obj);
    }
}
