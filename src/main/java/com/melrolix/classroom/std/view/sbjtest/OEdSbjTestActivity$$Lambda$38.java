/*
 * Provides a stateless singleton Action1 that passes a Throwable to the static
 * _lambda$refreshBoardSessionInteractsOfUserNow$50.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$38 implements Action1 {
    private static final OEdSbjTestActivity$$Lambda$38 instance = new OEdSbjTestActivity$$Lambda$38();

    private OEdSbjTestActivity$$Lambda$38() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // No instance is captured, so the target is a static method and one adapter object can be
        // shared.
        OEdSbjTestActivity._lambda$refreshBoardSessionInteractsOfUserNow$50((Throwable) obj);
    }
}
