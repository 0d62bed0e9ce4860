/*
 * Action1 that captures an Action0 and passes it, along with each
 * BoardSessionInteractsViewRecordDTO received, to the static _lambda$viewInteracts$62.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardSessionInteractsViewRecordDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;
import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$51 implements Action1 {
    /**
     * The Action0 is fixed at construction and goes first in every forwarded call, ahead of the
     * received record.
     */
    private final Action0 arg$1;

    private OEdSbjTestActivity$$Lambda$51(Action0 action0) {
        this.arg$1 = action0;
    }

    private static Action1 get$Lambda(Action0 action0) {
        return new OEdSbjTestActivity$$Lambda$51(action0);
    }

    public static Action1 lambdaFactory$(Action0 action0) {
        return new OEdSbjTestActivity$$Lambda$51(action0);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdSbjTestActivity._lambda$viewInteracts$62(this.arg$1, (BoardSessionInteractsViewRecordDTO) obj);
    }
}
