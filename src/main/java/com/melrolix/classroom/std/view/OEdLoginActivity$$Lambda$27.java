/*
 * Action that receives each selected ActivateCodeDTO and calls onActivateCodeDetailsCodeSelected
 * on the bound activity, passing the MyInfo fixed at creation before the element.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.activate.ActivateCodeDTO;
import com.melrolix.model.MyInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdLoginActivity$$Lambda$27 implements Action1 {
    private final OEdLoginActivity arg$1;
    private final MyInfo arg$2;

    private OEdLoginActivity$$Lambda$27(OEdLoginActivity activity, MyInfo myInfo) {
        this.arg$1 = activity;
        this.arg$2 = myInfo;
    }

    private static Action1 get$Lambda(OEdLoginActivity activity, MyInfo myInfo) {
        return new OEdLoginActivity$$Lambda$27(activity, myInfo);
    }

    public static Action1 lambdaFactory$(OEdLoginActivity activity, MyInfo myInfo) {
        return new OEdLoginActivity$$Lambda$27(activity, myInfo);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // An element that is not an ActivateCodeDTO throws ClassCastException, while a null passes
        // the cast. The MyInfo is the same reference on every call.
        this.arg$1.onActivateCodeDetailsCodeSelected(this.arg$2, (ActivateCodeDTO) obj);
    }
}
