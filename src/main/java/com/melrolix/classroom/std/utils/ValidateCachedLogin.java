/*
 * Shared, stateless RxJava Func1 that casts each emitted value to UserStateDTO and returns the
 * result of LoginUtils._lambda$validateCachedLogin$38 on it.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.UserStateDTO;

import rx.functions.Func1;

final class ValidateCachedLogin implements Func1 {
    private static final ValidateCachedLogin instance = new ValidateCachedLogin();

    private ValidateCachedLogin() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override public Object call(Object userStateDTO) {
        return LoginUtils._lambda$validateCachedLogin$38((UserStateDTO) userStateDTO);
    }
}
