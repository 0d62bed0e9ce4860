/*
 * Shared, stateless RxJava Func1 that maps a stream error through
 * LoginUtils._lambda$updateWhiteAppList$37 and returns that method's result.
 */
package com.melrolix.classroom.std.utils;

import rx.functions.Func1;

final class UpdateWhiteAppListError implements Func1 {
    private static final UpdateWhiteAppListError instance = new UpdateWhiteAppListError();

    private UpdateWhiteAppListError() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override public Object call(Object throwable) {
        return LoginUtils._lambda$updateWhiteAppList$37((Throwable) throwable);
    }
}
