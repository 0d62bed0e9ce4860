/*
 * Click listener that forwards each click, with the clicked View, to the stored activity's
 * _lambda$initUserInfoView$17 and keeps no other state.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$10 implements View.OnClickListener {
    /**
     * Strong reference, so the activity stays reachable for as long as a view holds this listener.
     */
    private final /* synthetic */ OEdPostLoginActivity arg$1;

    private OEdPostLoginActivity$$Lambda$10(OEdPostLoginActivity oEdPostLoginActivity) {
        this.arg$1 = oEdPostLoginActivity;
    }

    private static View.OnClickListener get$Lambda(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$10(oEdPostLoginActivity);
    }

    public static View.OnClickListener lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$10(oEdPostLoginActivity);
    }

    public void onClick(View view) {
        this.arg$1._lambda$initUserInfoView$17(view);
    }
}
