/*
 * Action1 that binds an activity and an Action0. On each Pair it receives, it calls the activity's
 * _lambda$reloadStdStatesAndInteracts$60 with the Action0 first and the Pair second.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.util.Pair;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;
import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$49 implements Action1 {
    private final OEdSbjTestActivity arg$1;
    /**
     * The Action0 is held and handed over unchanged on every call, and the activity method decides
     * whether and when it runs.
     */
    private final Action0 arg$2;

    private OEdSbjTestActivity$$Lambda$49(OEdSbjTestActivity oEdSbjTestActivity, Action0 action0) {
        this.arg$1 = oEdSbjTestActivity;
        this.arg$2 = action0;
    }

    private static Action1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity, Action0 action0) {
        return new OEdSbjTestActivity$$Lambda$49(oEdSbjTestActivity, action0);
    }

    public static Action1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity, Action0 action0) {
        return new OEdSbjTestActivity$$Lambda$49(oEdSbjTestActivity, action0);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast targets android.util.Pair, so values must arrive as that class and not another
        // pair type.
        this.arg$1._lambda$reloadStdStatesAndInteracts$60(this.arg$2, (Pair) obj);
    }
}
