/*
 * Stateless Action1 that casts each value to Throwable and hands it to the static _lambda$null$1;
 * lambdaFactory$ always returns the one shared instance.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$23 implements Action1 {
    private static final /* synthetic */ OEdPostLoginActivity$$Lambda$23 instance = new OEdPostLoginActivity$$Lambda$23();

    private OEdPostLoginActivity$$Lambda$23() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        OEdPostLoginActivity._lambda$null$1((Throwable) obj);
    }
}
