/*
 * Shared, stateless RxJava Func1 for the error path, mapping each Throwable through
 * LoginUtils._lambda$updateTeacherInfo$35 and returning its result.
 */
package com.melrolix.classroom.std.utils;

import rx.functions.Func1;

final class UpdateTeacherInfoError implements Func1 {
    private static final UpdateTeacherInfoError instance = new UpdateTeacherInfoError();

    private UpdateTeacherInfoError() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override public Object call(Object throwable) {
        return LoginUtils._lambda$updateTeacherInfo$35((Throwable) throwable);
    }
}
