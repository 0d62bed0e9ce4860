/*
 * Func1 that hands each BoardSessionInteractsOfUserMDTO, with a captured Map, to the activity's
 * static _lambda$null$31 and returns that method's result.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardSessionInteractsOfUserMDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Map;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$46 implements Func1 {
    private final Map arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$46(Map map) {
        this.arg$1 = map;
    }

    private static Func1 get$Lambda(Map map) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$46(map);
    }

    public static Func1 lambdaFactory$(Map map) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$46(map);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Only the Map is captured, and no activity instance is held because the target is static.
        return OEdObjectiveTestHistoryActivity._lambda$null$31(this.arg$1, (BoardSessionInteractsOfUserMDTO) obj);
    }
}
