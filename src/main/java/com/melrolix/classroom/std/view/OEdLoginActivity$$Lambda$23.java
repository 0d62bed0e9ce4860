package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener for the activation UI. It passes the clicked view to onActivateBackClick on
 * the activity bound at creation.
 */
final /* synthetic */ class OEdLoginActivity$$Lambda$23 implements View.OnClickListener {
    private final OEdLoginActivity arg$1;

    private OEdLoginActivity$$Lambda$23(OEdLoginActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$23(activity);
    }

    public static View.OnClickListener lambdaFactory$(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$23(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1.onActivateBackClick(view);
    }
}
