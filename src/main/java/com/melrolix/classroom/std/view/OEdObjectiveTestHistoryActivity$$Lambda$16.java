/*
 * RxJava Action1 bound to one activity that hands each received List to that activity's
 * _lambda$pageItemDeleted$17.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

final class OEdObjectiveTestHistoryActivity$$Lambda$16 implements Action1 {
    /**
     * Final reference fixed at construction, so every call on this object reaches the same
     * activity.
     */
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$16(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static Action1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$16(oEdObjectiveTestHistoryActivity);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$16(oEdObjectiveTestHistoryActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // The raw List cast checks only that the value is a List, not its element types; null
        // passes through.
        this.arg$1._lambda$pageItemDeleted$17((List) obj);
    }
}
