/*
 * Wraps an Action1 so that each android.util.Pair delivered to this callback is handed, along with
 * the wrapped action, to a static OEdSbjTestActivity method.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.util.Pair;

import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$54 implements Action1 {

    /**
     * Fixed at construction; each factory call makes a new wrapper around the action it is given.
     */
    private final Action1 action;

    private OEdSbjTestActivity$$Lambda$54(Action1 action) {
        this.action = action;
    }

    private static Action1 get$Lambda(Action1 action) {
        return new OEdSbjTestActivity$$Lambda$54(action);
    }

    public static Action1 lambdaFactory$(Action1 action) {
        return new OEdSbjTestActivity$$Lambda$54(action);
    }

    @Override
    public void call(Object pair) {
        OEdSbjTestActivity._lambda$viewBoard$65(action, (Pair) pair);
    }

}
