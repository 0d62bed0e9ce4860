/*
 * Click listener that calls onActivateNowClick on the bound activity, passing the MyInfo fixed at
 * creation first and then the clicked view.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import com.melrolix.model.MyInfo;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdLoginActivity$$Lambda$24 implements View.OnClickListener {
    private final OEdLoginActivity arg$1;
    /**
     * Stored once at construction. Every click passes this same reference, so a different MyInfo
     * needs a new listener.
     */
    private final MyInfo arg$2;

    private OEdLoginActivity$$Lambda$24(OEdLoginActivity activity, MyInfo myInfo) {
        this.arg$1 = activity;
        this.arg$2 = myInfo;
    }

    private static View.OnClickListener get$Lambda(OEdLoginActivity activity, MyInfo myInfo) {
        return new OEdLoginActivity$$Lambda$24(activity, myInfo);
    }

    public static View.OnClickListener lambdaFactory$(OEdLoginActivity activity, MyInfo myInfo) {
        return new OEdLoginActivity$$Lambda$24(activity, myInfo);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1.onActivateNowClick(this.arg$2, view);
    }
}
