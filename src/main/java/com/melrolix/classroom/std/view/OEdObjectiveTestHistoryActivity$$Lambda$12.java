/*
 * RxJava Action1 that captures an activity and an int at creation, then forwards each received
 * List to _lambda$loadMore$12 together with that int.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

final class OEdObjectiveTestHistoryActivity$$Lambda$12 implements Action1 {
    private final OEdObjectiveTestHistoryActivity arg$1;
    /**
     * Captured by value when the factory runs, so later changes to the caller's variable do not
     * affect this object.
     */
    private final int arg$2;

    private OEdObjectiveTestHistoryActivity$$Lambda$12(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, int i) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
        this.arg$2 = i;
    }

    private static Action1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, int i) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$12(oEdObjectiveTestHistoryActivity, i);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, int i) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$12(oEdObjectiveTestHistoryActivity, i);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // The captured int goes first and the received value second; the raw List cast does not
        // check element types.
        this.arg$1._lambda$loadMore$12(this.arg$2, (List) obj);
    }
}
