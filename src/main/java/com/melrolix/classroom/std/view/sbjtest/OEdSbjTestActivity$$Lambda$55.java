/*
 * Error callback that hands each Throwable it receives, together with the wrapped Action1, to a
 * static OEdSbjTestActivity method.
 */
package com.melrolix.classroom.std.view.sbjtest;

import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$55 implements Action1 {

    private final Action1 action;

    private OEdSbjTestActivity$$Lambda$55(Action1 action) {
        this.action = action;
    }

    private static Action1 get$Lambda(Action1 action) {
        return new OEdSbjTestActivity$$Lambda$55(action);
    }

    public static Action1 lambdaFactory$(Action1 action) {
        return new OEdSbjTestActivity$$Lambda$55(action);
    }

    @Override
    public void call(Object throwable) {
        // The argument is cast without a check, so a non-Throwable value throws
        // ClassCastException.
        OEdSbjTestActivity._lambda$viewBoard$66(action, (Throwable) throwable);
    }

}
