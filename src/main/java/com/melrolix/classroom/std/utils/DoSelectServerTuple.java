/*
 * Stateless RxJava Func1 that casts its input to an underscore Tuple and returns
 * LoginUtils._lambda$doSelectServer$43 applied to it.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Tuple;

import rx.functions.Func1;

final class DoSelectServerTuple implements Func1 {
    /**
     * Created once when the class loads and returned by every lambdaFactory$ call.
     */
    private static final DoSelectServerTuple instance = new DoSelectServerTuple();

    private DoSelectServerTuple() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override public Object call(Object optionalEffectiveServerInfoDTOElementTuple) {
        return LoginUtils._lambda$doSelectServer$43((Tuple) optionalEffectiveServerInfoDTOElementTuple);
    }
}
