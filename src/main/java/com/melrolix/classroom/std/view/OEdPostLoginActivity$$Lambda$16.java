/*
 * Click listener that carries a context, a boxed Long and a boolean fixed when it is built, and on
 * each click passes them with the clicked View to the activity's _lambda$null$12.
 */
package com.melrolix.classroom.std.view;

import android.content.Context;
import android.view.View;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$16 implements View.OnClickListener {
    private final /* synthetic */ Context arg$2;
    private final /* synthetic */ OEdPostLoginActivity arg$1;
    private final /* synthetic */ boolean arg$4;
    /**
     * The boxed Long may be null; it is stored and forwarded without unboxing, so a null reaches
     * the activity method unchanged.
     */
    private final /* synthetic */ Long arg$3;

    private OEdPostLoginActivity$$Lambda$16(OEdPostLoginActivity oEdPostLoginActivity, Context context, Long value, boolean flag) {
        this.arg$1 = oEdPostLoginActivity;
        this.arg$2 = context;
        this.arg$3 = value;
        this.arg$4 = flag;
    }

    private static View.OnClickListener get$Lambda(OEdPostLoginActivity oEdPostLoginActivity, Context context, Long value, boolean flag) {
        return new OEdPostLoginActivity$$Lambda$16(oEdPostLoginActivity, context, value, flag);
    }

    public static View.OnClickListener lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity, Context context, Long value, boolean flag) {
        return new OEdPostLoginActivity$$Lambda$16(oEdPostLoginActivity, context, value, flag);
    }

    /**
     * Argument order is context, value, flag, view, matching the factory's parameter order after
     * the activity.
     */
    public void onClick(View view) {
        this.arg$1._lambda$null$12(this.arg$2, this.arg$3, this.arg$4, view);
    }
}
