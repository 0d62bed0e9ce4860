/*
 * Adapts FleafServiceJackson.doNormalLogin to the underscore Function1 interface, binding the
 * service once so callers hand over just a LoginDTO.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Function1;
import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.model.LoginDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class LoginUtils$$Lambda$37 implements Function1 {
    private final FleafServiceJackson arg$1;

    private LoginUtils$$Lambda$37(FleafServiceJackson fleafServiceJackson) {
        this.arg$1 = fleafServiceJackson;
    }

    private static Function1 get$Lambda(FleafServiceJackson fleafServiceJackson) {
        return new LoginUtils$$Lambda$37(fleafServiceJackson);
    }

    /**
     * Each call yields a new wrapper tied to the given service, so wrappers for different services
     * can coexist.
     */
    public static Function1 lambdaFactory$(FleafServiceJackson fleafServiceJackson) {
        return new LoginUtils$$Lambda$37(fleafServiceJackson);
    }

    @LambdaForm$Hidden
    @Override
    public Object apply(Object object) {
        return this.arg$1.doNormalLogin((LoginDTO)object);
    }
}
