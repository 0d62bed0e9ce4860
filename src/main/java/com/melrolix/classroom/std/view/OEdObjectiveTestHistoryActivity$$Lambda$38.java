/*
 * Wraps the activity's _lambda$initCoursePathAndCount$45 as an RxJava Action1, so it consumes a
 * List and returns nothing. Only the activity is captured, and the wrapper keeps a strong
 * reference to it for as long as the wrapper itself is held.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$38 implements Action1 {
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$38(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static Action1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$38(oEdObjectiveTestHistoryActivity);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$38(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Anything the activity method might return is not passed back, since Action1.call is
        // void.
        this.arg$1._lambda$initCoursePathAndCount$45((List) obj);
    }
}
