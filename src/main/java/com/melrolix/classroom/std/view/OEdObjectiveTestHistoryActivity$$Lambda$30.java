/*
 * Adapts the underscore Function1 interface to the activity's _lambda$loadSubSessions$35. It binds
 * the activity and a Map captured when the wrapper is built. Each apply call casts its argument to
 * WrongBookDTO and returns that method's result unchanged, so the same Map instance is passed on
 * every call.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Function1;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Map;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$30 implements Function1 {
    private final OEdObjectiveTestHistoryActivity arg$1;
    private final Map arg$2;

    private OEdObjectiveTestHistoryActivity$$Lambda$30(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
        this.arg$2 = map;
    }

    private static Function1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$30(oEdObjectiveTestHistoryActivity, map);
    }

    public static Function1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, Map map) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$30(oEdObjectiveTestHistoryActivity, map);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // The cast throws ClassCastException if the element is not a WrongBookDTO, while a null
        // argument passes the cast as null.
        return this.arg$1._lambda$loadSubSessions$35(this.arg$2, (WrongBookDTO) obj);
    }
}
