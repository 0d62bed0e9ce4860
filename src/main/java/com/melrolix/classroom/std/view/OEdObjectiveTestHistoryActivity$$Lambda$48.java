/*
 * Func1 that calls the activity's static _lambda$null$23 with a captured Map and each incoming
 * PresentResourceDTO, returning its result.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.PresentResourceDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Map;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$48 implements Func1 {
    private final Map arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$48(Map map) {
        this.arg$1 = map;
    }

    private static Func1 get$Lambda(Map map) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$48(map);
    }

    public static Func1 lambdaFactory$(Map map) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$48(map);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Because the target is static, this wrapper keeps only the Map and no activity reference,
        // and a null input reaches the method as null.
        return OEdObjectiveTestHistoryActivity._lambda$null$23(this.arg$1, (PresentResourceDTO) obj);
    }
}
