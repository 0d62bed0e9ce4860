/*
 * Stateless Underscore Predicate that tests each WrongBookDTO through the static
 * _lambda$loadSubSessions$33.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$$Lambda$29 implements Predicate {
    /**
     * With no captured state, this single shared instance is what lambdaFactory$ returns to every
     * caller.
     */
    private static final OEdObjectiveTestHistoryActivity$$Lambda$29 instance = new OEdObjectiveTestHistoryActivity$$Lambda$29();

    private OEdObjectiveTestHistoryActivity$$Lambda$29() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return OEdObjectiveTestHistoryActivity._lambda$loadSubSessions$33((WrongBookDTO) obj);
    }
}
