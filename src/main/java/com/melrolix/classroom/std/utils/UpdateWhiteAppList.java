/*
 * Shared, stateless RxJava Func1 that casts each emitted value to String and returns
 * LoginUtils._lambda$updateWhiteAppList$36 for it.
 */
package com.melrolix.classroom.std.utils;

import rx.functions.Func1;

final class UpdateWhiteAppList implements Func1 {
    private static final UpdateWhiteAppList instance = new UpdateWhiteAppList();

    private UpdateWhiteAppList() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override public Object call(Object classCamelCase) {
        return LoginUtils._lambda$updateWhiteAppList$36((String) classCamelCase);
    }
}
