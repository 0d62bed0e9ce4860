/*
 * Func1 that passes a List, together with a captured Map and WrongBookDTO, to the activity's
 * static _lambda$null$34 and returns its result. It holds no activity reference, only the Map and
 * WrongBookDTO supplied when lambdaFactory$ is called.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$45 implements Func1 {
    private final Map arg$1;
    private final WrongBookDTO arg$2;

    private OEdObjectiveTestHistoryActivity$$Lambda$45(Map map, WrongBookDTO wrongBookDTO) {
        this.arg$1 = map;
        this.arg$2 = wrongBookDTO;
    }

    private static Func1 get$Lambda(Map map, WrongBookDTO wrongBookDTO) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$45(map, wrongBookDTO);
    }

    public static Func1 lambdaFactory$(Map map, WrongBookDTO wrongBookDTO) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$45(map, wrongBookDTO);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The Map and WrongBookDTO are the same objects on every call, so changes the static
        // method makes to them persist between calls.
        return OEdObjectiveTestHistoryActivity._lambda$null$34(this.arg$1, this.arg$2, (List) obj);
    }
}
