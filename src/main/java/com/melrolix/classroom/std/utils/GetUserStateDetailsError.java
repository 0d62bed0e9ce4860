/*
 * Shared, stateless RxJava Func1 for the error path. It casts the value to Throwable and returns
 * whatever LoginUtils._lambda$getUserStateDetails$33 maps it to.
 */
package com.melrolix.classroom.std.utils;

import rx.functions.Func1;

final class GetUserStateDetailsError implements Func1 {
    private static final GetUserStateDetailsError instance = new GetUserStateDetailsError();

    private GetUserStateDetailsError() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override public Object call(Object throwable) {
        return LoginUtils._lambda$getUserStateDetails$33((Throwable) throwable);
    }
}
