/*
 * Shared RxJava Action1 for the error side of a subscription. It passes the Throwable to
 * LoginUtils._lambda$updateBehaviorFlags$1 and returns nothing, so no value flows on.
 */
package com.melrolix.classroom.std.utils;

import rx.functions.Action1;

final class UpdateBehaviorFlagsError implements Action1 {
    private static final UpdateBehaviorFlagsError instance = new UpdateBehaviorFlagsError();

    private UpdateBehaviorFlagsError() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override public void call(Object throwable) {
        LoginUtils._lambda$updateBehaviorFlags$1((Throwable) throwable);
    }
}
