/*
 * Func1 mapping step that turns each TestSessionDTO into the value returned by a static
 * OEdSbjTestActivity method, which also receives the FleafServiceJackson held here.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.model.TestSessionDTO;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$61 implements Func1 {

    /**
     * Captured once at creation and passed unchanged on every call, so one instance can serve a
     * whole stream of sessions.
     */
    private final FleafServiceJackson jackson;

    private OEdSbjTestActivity$$Lambda$61(FleafServiceJackson jackson) {
        this.jackson = jackson;
    }

    private static Func1 get$Lambda(FleafServiceJackson jackson) {
        return new OEdSbjTestActivity$$Lambda$61(jackson);
    }

    public static Func1 lambdaFactory$(FleafServiceJackson jackson) {
        return new OEdSbjTestActivity$$Lambda$61(jackson);
    }

    @Override
    public Object call(Object testSession) {
        return OEdSbjTestActivity._lambda$null$25(jackson, (TestSessionDTO) testSession);
    }

}
