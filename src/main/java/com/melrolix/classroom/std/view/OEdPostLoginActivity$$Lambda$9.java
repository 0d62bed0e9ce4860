/*
 * Touch listener that forwards each MotionEvent and its View to the activity's
 * _lambda$addToolBox$16 and returns that method's boolean unchanged.
 */
package com.melrolix.classroom.std.view;

import android.view.MotionEvent;
import android.view.View;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$9 implements View.OnTouchListener {
    private final /* synthetic */ OEdPostLoginActivity arg$1;

    private OEdPostLoginActivity$$Lambda$9(OEdPostLoginActivity oEdPostLoginActivity) {
        this.arg$1 = oEdPostLoginActivity;
    }

    private static View.OnTouchListener get$Lambda(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$9(oEdPostLoginActivity);
    }

    public static View.OnTouchListener lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$9(oEdPostLoginActivity);
    }

    /**
     * Under Android's touch contract, returning true marks the event consumed, so the activity
     * method alone decides whether the view's own handling, such as click detection, still sees
     * it.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.arg$1._lambda$addToolBox$16(view, motionEvent);
    }
}
