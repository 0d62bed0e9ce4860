/*
 * Turns an Rx success callback into a call on the captured OEdPostLoginActivity$1. Each
 * VoteDetailDTO it receives is passed to _lambda$onReceive$2 along with the Context, ViewGroup and
 * Long captured at construction.
 */
package com.melrolix.classroom.std.view;

import android.content.Context;
import android.view.ViewGroup;

import com.melrolix.model.widget.VoteDetailDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdPostLoginActivity$1$$Lambda$3 implements Action1 {
    private final Context arg$2;
    private final Long arg$3;
    private final ViewGroup arg$4;
    private final OEdPostLoginActivity$1 arg$1;

    private OEdPostLoginActivity$1$$Lambda$3(OEdPostLoginActivity$1 oEdPostLoginActivity$1, Context context, ViewGroup viewGroup, Long l) {
        this.arg$1 = oEdPostLoginActivity$1;
        this.arg$2 = context;
        this.arg$4 = viewGroup;
        this.arg$3 = l;
    }

    private static Action1 get$Lambda(OEdPostLoginActivity$1 oEdPostLoginActivity$1, Context context, ViewGroup viewGroup, Long l) {
        return new OEdPostLoginActivity$1$$Lambda$3(oEdPostLoginActivity$1, context, viewGroup, l);
    }

    /**
     * Each call returns a fresh instance holding its own captured values.
     */
    public static Action1 lambdaFactory$(OEdPostLoginActivity$1 oEdPostLoginActivity$1, Context context, ViewGroup viewGroup, Long l) {
        return new OEdPostLoginActivity$1$$Lambda$3(oEdPostLoginActivity$1, context, viewGroup, l);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The arguments go in the order context, view group, Long (arg$4 before arg$3). Anything
        // other than a VoteDetailDTO fails the cast with ClassCastException.
        this.arg$1._lambda$onReceive$2(this.arg$2, this.arg$4, this.arg$3, (VoteDetailDTO) obj);
    }
}
