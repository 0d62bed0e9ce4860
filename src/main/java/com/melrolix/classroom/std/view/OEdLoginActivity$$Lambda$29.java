package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.activate.ActivateState;
import com.melrolix.model.MyInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * Maps an Integer to whatever requestActivateDevice returns. It uses the activation code,
 * MyInfo and ActivateState fixed at creation, so later changes to them are not seen.
 */
final /* synthetic */ class OEdLoginActivity$$Lambda$29 implements Func1 {
    private final OEdLoginActivity arg$1;
    private final String arg$2;
    private final MyInfo arg$3;
    private final ActivateState arg$4;

    private OEdLoginActivity$$Lambda$29(OEdLoginActivity activity, String activateCode, MyInfo myInfo, ActivateState state) {
        this.arg$1 = activity;
        this.arg$2 = activateCode;
        this.arg$3 = myInfo;
        this.arg$4 = state;
    }

    private static Func1 get$Lambda(OEdLoginActivity activity, String activateCode, MyInfo myInfo, ActivateState state) {
        return new OEdLoginActivity$$Lambda$29(activity, activateCode, myInfo, state);
    }

    public static Func1 lambdaFactory$(OEdLoginActivity activity, String activateCode, MyInfo myInfo, ActivateState state) {
        return new OEdLoginActivity$$Lambda$29(activity, activateCode, myInfo, state);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-Integer element throws ClassCastException here. The Integer is passed last, after
        // the captured values.
        return this.arg$1.requestActivateDevice(this.arg$2, this.arg$3, this.arg$4, (Integer) obj);
    }
}
