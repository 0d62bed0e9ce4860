/*
 * Bridges RxJava's Action1 to the activity's onBoardSessionInteractsReloaded by passing the
 * received object on as a raw List. Each factory call returns a new bridge tied to the given
 * activity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$33 implements Action1 {
    /**
     * This final reference to the activity is fixed at construction, and the activity stays
     * reachable for as long as the bridge is held.
     */
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$33(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Action1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$33(oEdSbjTestActivity);
    }

    public static Action1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$33(oEdSbjTestActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1.onBoardSessionInteractsReloaded((List) obj);
    }
}
