/*
 * Shared, stateless RxJava Func1 that casts each emitted value to a raw List and returns
 * LoginUtils._lambda$updateUserClasses$30 applied to it.
 */
package com.melrolix.classroom.std.utils;

import java.util.List;

import rx.functions.Func1;

final class UpdateUserClasses implements Func1 {
    private static final UpdateUserClasses instance = new UpdateUserClasses();

    private UpdateUserClasses() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override public Object call(Object baseClassModelDTOs) {
        return LoginUtils._lambda$updateUserClasses$30((List) baseClassModelDTOs);
    }
}
