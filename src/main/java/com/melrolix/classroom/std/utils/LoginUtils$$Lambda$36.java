/*
 * Adapts FleafServiceJackson.doLoginTongZhou to the underscore Function1 interface. The service is
 * bound when the wrapper is built, and each LoginDTO passed to apply is forwarded to it.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Function1;
import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.model.LoginDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginUtils$$Lambda$36 implements Function1 {
    private final FleafServiceJackson arg$1;

    private LoginUtils$$Lambda$36(FleafServiceJackson fleafServiceJackson) {
        this.arg$1 = fleafServiceJackson;
    }

    private static Function1 get$Lambda(FleafServiceJackson fleafServiceJackson) {
        return new LoginUtils$$Lambda$36(fleafServiceJackson);
    }

    public static Function1 lambdaFactory$(FleafServiceJackson fleafServiceJackson) {
        return new LoginUtils$$Lambda$36(fleafServiceJackson);
    }

    @LambdaForm$Hidden
    @Override
    public Object apply(Object object) {
        // Returns whatever doLoginTongZhou returns, untyped; a non-LoginDTO argument throws
        // ClassCastException.
        return this.arg$1.doLoginTongZhou((LoginDTO)object);
    }
}
