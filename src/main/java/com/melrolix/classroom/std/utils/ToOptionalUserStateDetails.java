/*
 * Shared, stateless RxJava Func1 that wraps each UserStateDetailsDTO in an underscore Optional
 * through fromNullable.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Optional;
import com.melrolix.model.UserStateDetailsDTO;

import rx.functions.Func1;

final class ToOptionalUserStateDetails implements Func1 {
    private static final ToOptionalUserStateDetails instance = new ToOptionalUserStateDetails();

    private ToOptionalUserStateDetails() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    /**
     * A null DTO yields an absent Optional, while a non-null one is wrapped as is.
     */
    @Override public Object call(Object userStateDetailsDTO) {
        return Optional.fromNullable((UserStateDetailsDTO) userStateDetailsDTO);
    }
}
