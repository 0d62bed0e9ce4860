/*
 * A stateless underscore Block. Each element is cast to WrongBookDTO and passed to the static
 * TestSessionListAdapter._lambda$clearSelection$0.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Block;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$1 implements Block {
    /**
     * Created once at class initialisation, so lambdaFactory$ returns this same object on every
     * call.
     */
    private static final OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$1 instance = new OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$1();

    private OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$1() {
    }

    public static Block lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // The call is static, so no adapter instance is involved.
        OEdObjectiveTestHistoryActivity.TestSessionListAdapter._lambda$clearSelection$0((WrongBookDTO) obj);
    }
}
