package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.activate.ActivateResultDTO;
import com.melrolix.model.MyInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

/**
 * Maps each ActivateResultDTO to the result of fetchSchoolCodesAfterActivate, passing the MyInfo bound
 * at creation first. An element of another type throws ClassCastException.
 */
final /* synthetic */ class OEdLoginActivity$$Lambda$30 implements Func1 {
    private final OEdLoginActivity arg$1;
    private final MyInfo arg$2;

    private OEdLoginActivity$$Lambda$30(OEdLoginActivity activity, MyInfo myInfo) {
        this.arg$1 = activity;
        this.arg$2 = myInfo;
    }

    private static Func1 get$Lambda(OEdLoginActivity activity, MyInfo myInfo) {
        return new OEdLoginActivity$$Lambda$30(activity, myInfo);
    }

    public static Func1 lambdaFactory$(OEdLoginActivity activity, MyInfo myInfo) {
        return new OEdLoginActivity$$Lambda$30(activity, myInfo);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$1.fetchSchoolCodesAfterActivate(this.arg$2, (ActivateResultDTO) obj);
    }
}
