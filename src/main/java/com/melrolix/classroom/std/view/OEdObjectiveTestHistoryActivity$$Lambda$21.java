/*
 * Stateless Underscore Predicate that tests each WrongBookDTO through the static
 * _lambda$loadPreReses$22.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$$Lambda$21 implements Predicate {
    /**
     * With no captured state, this single shared instance is what lambdaFactory$ returns to every
     * caller.
     */
    private static final OEdObjectiveTestHistoryActivity$$Lambda$21 instance = new OEdObjectiveTestHistoryActivity$$Lambda$21();

    private OEdObjectiveTestHistoryActivity$$Lambda$21() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return OEdObjectiveTestHistoryActivity._lambda$loadPreReses$22((WrongBookDTO) obj);
    }
}
