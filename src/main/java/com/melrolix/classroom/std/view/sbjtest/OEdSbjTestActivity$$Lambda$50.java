/*
 * Action1 that captures only an Action0 and forwards it, with each Throwable, to the static
 * _lambda$reloadStdStatesAndInteracts$61.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;
import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$50 implements Action1 {
    /**
     * No activity is held, so this adapter keeps only the Action0 reachable, and each factory call
     * wraps the given Action0 in a new instance.
     */
    private final Action0 arg$1;

    private OEdSbjTestActivity$$Lambda$50(Action0 action0) {
        this.arg$1 = action0;
    }

    private static Action1 get$Lambda(Action0 action0) {
        return new OEdSbjTestActivity$$Lambda$50(action0);
    }

    public static Action1 lambdaFactory$(Action0 action0) {
        return new OEdSbjTestActivity$$Lambda$50(action0);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdSbjTestActivity._lambda$reloadStdStatesAndInteracts$61(this.arg$1, (Throwable) obj);
    }
}
