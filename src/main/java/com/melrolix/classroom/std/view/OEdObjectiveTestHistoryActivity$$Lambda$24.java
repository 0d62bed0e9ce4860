/*
 * Stateless Underscore Function1 that maps each WrongBookDTO through the static
 * _lambda$loadObjTestSessionReviews$26.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Function1;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$$Lambda$24 implements Function1 {
    /**
     * With no captured state, this single shared instance is what lambdaFactory$ returns to every
     * caller.
     */
    private static final OEdObjectiveTestHistoryActivity$$Lambda$24 instance = new OEdObjectiveTestHistoryActivity$$Lambda$24();

    private OEdObjectiveTestHistoryActivity$$Lambda$24() {
    }

    public static Function1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return OEdObjectiveTestHistoryActivity._lambda$loadObjTestSessionReviews$26((WrongBookDTO) obj);
    }
}
