/*
 * Action1 built from an OEdPostLoginActivity$1 instance plus a context, a ViewGroup and a boxed
 * Long; each value is cast to VoteDetailDTO and passed with those three to _lambda$onReceive$0 on
 * that instance.
 */
package com.melrolix.classroom.std.view;

import android.content.Context;
import android.view.ViewGroup;

import com.melrolix.model.widget.VoteDetailDTO;

import rx.functions.Action1;

final /* synthetic */ class OEdPostLoginActivity$1$$Lambda$1 implements Action1 {
    private final /* synthetic */ Context arg$2;
    private final /* synthetic */ OEdPostLoginActivity$1 arg$1;
    private final /* synthetic */ ViewGroup arg$3;
    private final /* synthetic */ Long arg$4;

    /**
     * The three extra values are fixed when the action is built, so every emission reuses the same
     * context, ViewGroup and Long.
     */
    private OEdPostLoginActivity$1$$Lambda$1(OEdPostLoginActivity$1 oEdPostLoginActivity$1, Context context, ViewGroup viewGroup, Long value) {
        this.arg$1 = oEdPostLoginActivity$1;
        this.arg$2 = context;
        this.arg$3 = viewGroup;
        this.arg$4 = value;
    }

    private static Action1 get$Lambda(OEdPostLoginActivity$1 oEdPostLoginActivity$1, Context context, ViewGroup viewGroup, Long value) {
        return new OEdPostLoginActivity$1$$Lambda$1(oEdPostLoginActivity$1, context, viewGroup, value);
    }

    public static Action1 lambdaFactory$(OEdPostLoginActivity$1 oEdPostLoginActivity$1, Context context, ViewGroup viewGroup, Long value) {
        return new OEdPostLoginActivity$1$$Lambda$1(oEdPostLoginActivity$1, context, viewGroup, value);
    }

    /**
     * Call order is context, ViewGroup, Long, then the cast value; a value of another type throws
     * ClassCastException here.
     */
    public void call(Object obj) {
        this.arg$1._lambda$onReceive$0(this.arg$2, this.arg$3, this.arg$4, (VoteDetailDTO) obj);
    }
}
