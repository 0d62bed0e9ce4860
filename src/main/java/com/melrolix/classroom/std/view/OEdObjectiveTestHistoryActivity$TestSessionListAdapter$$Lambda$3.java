/*
 * An underscore Block bound to one TestSessionListAdapter. Each element is cast to WrongBookDTO
 * and passed to that adapter's _lambda$refreshData$2.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Block;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$3 implements Block {
    /**
     * This is the adapter that receives every element. Because an adapter is captured, instances
     * cannot be shared the way the stateless blocks in this package are.
     */
    private final OEdObjectiveTestHistoryActivity.TestSessionListAdapter arg$1;

    private OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$3(OEdObjectiveTestHistoryActivity.TestSessionListAdapter testSessionListAdapter) {
        this.arg$1 = testSessionListAdapter;
    }

    private static Block get$Lambda(OEdObjectiveTestHistoryActivity.TestSessionListAdapter testSessionListAdapter) {
        return new OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$3(testSessionListAdapter);
    }

    public static Block lambdaFactory$(OEdObjectiveTestHistoryActivity.TestSessionListAdapter testSessionListAdapter) {
        // Returns a new Block on each call, bound to the adapter given.
        return new OEdObjectiveTestHistoryActivity$TestSessionListAdapter$$Lambda$3(testSessionListAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // Elements are handled one per apply call, in whatever order the caller iterates them.
        this.arg$1._lambda$refreshData$2((WrongBookDTO) obj);
    }
}
