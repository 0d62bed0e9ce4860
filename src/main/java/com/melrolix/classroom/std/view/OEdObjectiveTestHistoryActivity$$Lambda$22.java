/*
 * Underscore Function1 that captures an activity and a Map, then maps each WrongBookDTO through
 * that activity's _lambda$loadPreReses$24 with the captured Map.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Function1;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Map;

final class OEdObjectiveTestHistoryActivity$$Lambda$22 implements Function1 {
    private final OEdObjectiveTestHistoryActivity arg$1;
    /**
     * Stores the Map reference itself rather than a copy, so changes made to that map after
     * creation are seen by later apply calls.
     */
    private final Map arg$2;

    private OEdObjectiveTestHistoryActivity$$Lambda$22(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
        this.arg$2 = map;
    }

    private static Function1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$22(oEdObjectiveTestHistoryActivity, map);
    }

    public static Function1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$22(oEdObjectiveTestHistoryActivity, map);
    }

    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // The Map goes first and the element second; the return value is exactly what the activity
        // method returns.
        return this.arg$1._lambda$loadPreReses$24(this.arg$2, (WrongBookDTO) obj);
    }
}
