package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener bound to one activity. Every click passes its view to onLoginButtonClick on
 * that activity, and each factory call builds a new listener.
 */
final /* synthetic */ class OEdLoginActivity$$Lambda$3 implements View.OnClickListener {
    private final OEdLoginActivity arg$1;

    private OEdLoginActivity$$Lambda$3(OEdLoginActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$3(activity);
    }

    public static View.OnClickListener lambdaFactory$(OEdLoginActivity activity) {
        return new OEdLoginActivity$$Lambda$3(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1.onLoginButtonClick(view);
    }
}
