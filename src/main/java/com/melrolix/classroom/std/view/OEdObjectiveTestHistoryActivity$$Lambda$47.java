/*
 * Func1 forwarding each TestSessionStatForReviewDTO, plus a Map captured at construction, to the
 * activity's static _lambda$null$27.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.TestSessionStatForReviewDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Map;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$47 implements Func1 {
    private final Map arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$47(Map map) {
        this.arg$1 = map;
    }

    private static Func1 get$Lambda(Map map) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$47(map);
    }

    public static Func1 lambdaFactory$(Map map) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$47(map);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The Map comes first and the DTO second, and a value of another type fails the cast with
        // ClassCastException before the static method is reached.
        return OEdObjectiveTestHistoryActivity._lambda$null$27(this.arg$1, (TestSessionStatForReviewDTO) obj);
    }
}
