/*
 * Shared RxJava Func1 that wraps each emitted List in an underscore Optional. A null list becomes
 * an absent value instead of a null.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Optional;

import java.util.List;

import rx.functions.Func1;

final class ToOptionalList implements Func1 {
    private static final ToOptionalList instance = new ToOptionalList();

    private ToOptionalList() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override public Object call(Object behaviorFlagDTOs) {
        return Optional.fromNullable((List) behaviorFlagDTOs);
    }
}
