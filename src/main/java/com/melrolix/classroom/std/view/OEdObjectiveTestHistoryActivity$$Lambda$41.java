/*
 * An underscore Predicate that tests each CoursePathCountDTO with the activity's static
 * _lambda$getTotalPage$48, passing a long fixed at construction. No activity instance is captured,
 * so this wrapper holds no reference to the activity.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.wrongbook.CoursePathCountDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestHistoryActivity$$Lambda$41 implements Predicate {
    private final long arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$41(long j) {
        this.arg$1 = j;
    }

    private static Predicate get$Lambda(long j) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$41(j);
    }

    public static Predicate lambdaFactory$(long j) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$41(j);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // Whatever the static method returns is handed back as apply's Object result, with the
        // captured long first and the element second.
        return OEdObjectiveTestHistoryActivity._lambda$getTotalPage$48(this.arg$1, (CoursePathCountDTO) obj);
    }
}
