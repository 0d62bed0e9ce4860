/*
 * An underscore Block that passes each WrongBookDTO, together with a Set captured at construction,
 * to the activity's static _lambda$null$13.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Block;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Set;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$49 implements Block {
    private final Set arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$49(Set set) {
        this.arg$1 = set;
    }

    private static Block get$Lambda(Set set) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$49(set);
    }

    public static Block lambdaFactory$(Set set) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$49(set);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // Block.apply is void here, so anything the static method returns is dropped, and the same
        // Set is passed on every call.
        OEdObjectiveTestHistoryActivity._lambda$null$13(this.arg$1, (WrongBookDTO) obj);
    }
}
