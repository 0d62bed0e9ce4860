/*
 * Shared, stateless RxJava Func1 that maps each UserStateDetailsDTO through
 * LoginUtils._lambda$getUserStateDetails$32 and returns the result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.UserStateDetailsDTO;

import rx.functions.Func1;

final class GetUserStateDetails implements Func1 {
    private static final GetUserStateDetails instance = new GetUserStateDetails();

    private GetUserStateDetails() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    /**
     * A non-null element of any other type throws ClassCastException at the cast.
     */
    @Override public Object call(Object userStateDetailsDTO) {
        return LoginUtils._lambda$getUserStateDetails$32((UserStateDetailsDTO) userStateDetailsDTO);
    }
}
