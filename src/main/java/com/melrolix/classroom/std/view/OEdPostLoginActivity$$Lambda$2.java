/*
 * Click listener holding an activity, a ViewGroup and an Action0; each click calls the activity's
 * _lambda$showRetryToast$6 with the ViewGroup, the Action0 and the clicked View, in that order.
 */
package com.melrolix.classroom.std.view;

import android.view.View;
import android.view.ViewGroup;

import rx.functions.Action0;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$2 implements View.OnClickListener {
    private final /* synthetic */ Action0 arg$2;
    private final /* synthetic */ ViewGroup arg$3;
    private final /* synthetic */ OEdPostLoginActivity arg$1;

    /**
     * Fields are numbered out of parameter order: the ViewGroup goes into arg$3 and the Action0
     * into arg$2, and onClick reads them back so the call still matches the parameter order.
     */
    private OEdPostLoginActivity$$Lambda$2(OEdPostLoginActivity oEdPostLoginActivity, ViewGroup viewGroup, Action0 action0) {
        this.arg$1 = oEdPostLoginActivity;
        this.arg$3 = viewGroup;
        this.arg$2 = action0;
    }

    private static View.OnClickListener get$Lambda(OEdPostLoginActivity oEdPostLoginActivity, ViewGroup viewGroup, Action0 action0) {
        return new OEdPostLoginActivity$$Lambda$2(oEdPostLoginActivity, viewGroup, action0);
    }

    public static View.OnClickListener lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity, ViewGroup viewGroup, Action0 action0) {
        return new OEdPostLoginActivity$$Lambda$2(oEdPostLoginActivity, viewGroup, action0);
    }

    public void onClick(View view) {
        this.arg$1._lambda$showRetryToast$6(this.arg$3, this.arg$2, view);
    }
}
