/*
 * Action1 error handler: it casts each value to Throwable and passes it, with the stored activity
 * and Func0, to the static access$lambda$18.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;
import rx.functions.Func0;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$19 implements Action1 {
    private final /* synthetic */ OEdPostLoginActivity arg$1;
    private final /* synthetic */ Func0 arg$2;

    private OEdPostLoginActivity$$Lambda$19(OEdPostLoginActivity oEdPostLoginActivity, Func0 func0) {
        this.arg$1 = oEdPostLoginActivity;
        this.arg$2 = func0;
    }

    private static Action1 get$Lambda(OEdPostLoginActivity oEdPostLoginActivity, Func0 func0) {
        return new OEdPostLoginActivity$$Lambda$19(oEdPostLoginActivity, func0);
    }

    public static Action1 lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity, Func0 func0) {
        return new OEdPostLoginActivity$$Lambda$19(oEdPostLoginActivity, func0);
    }

    /**
     * A value that is not a Throwable makes the cast throw ClassCastException before the static
     * method runs; null passes the cast and is forwarded.
     */
    public void call(Object obj) {
        OEdPostLoginActivity.access$lambda$18(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
