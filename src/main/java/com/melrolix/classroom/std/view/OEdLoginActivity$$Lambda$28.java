package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener for the activation UI. It passes the clicked view to onActivateSuccessReturnClick on
 * the activity bound at creation.
 */
final /* synthetic */ class OEdLoginActivity$$Lambda$28 implements View.OnClickListener {
    private final OEdLoginActivity arg$1;

    private OEdLoginActivity$$Lambda$28(OEdLoginActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$28(activity);
    }

    public static View.OnClickListener lambdaFactory$(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$28(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1.onActivateSuccessReturnClick(view);
    }
}
