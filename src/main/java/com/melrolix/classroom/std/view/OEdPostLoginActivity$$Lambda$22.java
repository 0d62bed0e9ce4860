/*
 * Stateless Action1 whose one shared instance passes each value, uncast and as a plain Object, to
 * the static access$lambda$21.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$22 implements Action1 {
    /**
     * Created once at class load and returned by every lambdaFactory$ call.
     */
    private static final /* synthetic */ OEdPostLoginActivity$$Lambda$22 instance = new OEdPostLoginActivity$$Lambda$22();

    private OEdPostLoginActivity$$Lambda$22() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        OEdPostLoginActivity.access$lambda$21(obj);
    }
}
