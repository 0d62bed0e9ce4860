/*
 * Stateless RxJava Action1 that passes each received Throwable to the static
 * _lambda$deleteWrongBookQuestion$19.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdObjectiveTestHistoryActivity$$Lambda$18 implements Action1 {
    /**
     * With nothing captured, one shared instance serves every caller of lambdaFactory$.
     */
    private static final OEdObjectiveTestHistoryActivity$$Lambda$18 instance = new OEdObjectiveTestHistoryActivity$$Lambda$18();

    private OEdObjectiveTestHistoryActivity$$Lambda$18() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdObjectiveTestHistoryActivity._lambda$deleteWrongBookQuestion$19((Throwable) obj);
    }
}
