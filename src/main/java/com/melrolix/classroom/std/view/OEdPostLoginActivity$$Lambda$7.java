/*
 * Click listener that forwards every click and its View to the activity's
 * _lambda$addSettingsButton$14, with no state beyond that activity.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$7 implements View.OnClickListener {
    private final /* synthetic */ OEdPostLoginActivity arg$1;

    private OEdPostLoginActivity$$Lambda$7(OEdPostLoginActivity oEdPostLoginActivity) {
        this.arg$1 = oEdPostLoginActivity;
    }

    private static View.OnClickListener get$Lambda(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$7(oEdPostLoginActivity);
    }

    public static View.OnClickListener lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$7(oEdPostLoginActivity);
    }

    /**
     * The listener returns nothing, so any outcome of the click is handled entirely inside the
     * activity method.
     */
    public void onClick(View view) {
        this.arg$1._lambda$addSettingsButton$14(view);
    }
}
