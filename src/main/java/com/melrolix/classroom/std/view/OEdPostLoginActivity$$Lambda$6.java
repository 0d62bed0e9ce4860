/*
 * Runnable that fixes five values at build time, an int, a context, a boxed Long, a boolean and a
 * ViewGroup, and on run hands them all to the activity's _lambda$showVoteDialog$13.
 */
package com.melrolix.classroom.std.view;

import android.content.Context;
import android.view.ViewGroup;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$6 implements Runnable {
    private final /* synthetic */ Context arg$2;
    private final /* synthetic */ OEdPostLoginActivity arg$1;
    private final /* synthetic */ boolean arg$4;
    private final /* synthetic */ Long arg$3;
    private final /* synthetic */ ViewGroup arg$6;
    private final /* synthetic */ int arg$5;

    /**
     * Fields are filled out of declaration order, but each keeps its parameter's position number,
     * so run can replay them in parameter order.
     */
    private OEdPostLoginActivity$$Lambda$6(OEdPostLoginActivity oEdPostLoginActivity, int number, Context context, Long value, boolean flag, ViewGroup viewGroup) {
        this.arg$1 = oEdPostLoginActivity;
        this.arg$2 = context;
        this.arg$3 = value;
        this.arg$4 = flag;
        this.arg$5 = number;
        this.arg$6 = viewGroup;
    }

    private static Runnable get$Lambda(OEdPostLoginActivity oEdPostLoginActivity, int number, Context context, Long value, boolean flag, ViewGroup viewGroup) {
        return new OEdPostLoginActivity$$Lambda$6(oEdPostLoginActivity, number, context, value, flag, viewGroup);
    }

    public static Runnable lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity, int number, Context context, Long value, boolean flag, ViewGroup viewGroup) {
        return new OEdPostLoginActivity$$Lambda$6(oEdPostLoginActivity, number, context, value, flag, viewGroup);
    }

    /**
     * Example: lambdaFactory$(a, 3, ctx, 7L, true, vg).run() calls a._lambda$showVoteDialog$13(3,
     * ctx, 7L, true, vg); a null Long is passed through without unboxing.
     */
    public void run() {
        this.arg$1._lambda$showVoteDialog$13(this.arg$5, this.arg$2, this.arg$3, this.arg$4, this.arg$6);
    }
}
