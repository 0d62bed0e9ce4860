/*
 * Shared RxJava Action1 that hands each emitted List to LoginUtils._lambda$updateBehaviorFlags$0.
 * Being an Action1, it produces no value for the stream.
 */
package com.melrolix.classroom.std.utils;

import java.util.List;

import rx.functions.Action1;

final class UpdateBehaviorFlagsNext implements Action1 {
    private static final UpdateBehaviorFlagsNext instance = new UpdateBehaviorFlagsNext();

    private UpdateBehaviorFlagsNext() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override public void call(Object behaviorFlagDTOs) {
        LoginUtils._lambda$updateBehaviorFlags$0((List) behaviorFlagDTOs);
    }
}
