/*
 * Underscore Predicate that captures only a WrongBookDTO, with no activity. Each apply passes the
 * captured DTO and the tested element to the static _lambda$getWrongbookItemId$16 and returns its
 * result.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$$Lambda$15 implements Predicate {
    private final WrongBookDTO arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$15(WrongBookDTO wrongBookDTO) {
        this.arg$1 = wrongBookDTO;
    }

    private static Predicate get$Lambda(WrongBookDTO wrongBookDTO) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$15(wrongBookDTO);
    }

    public static Predicate lambdaFactory$(WrongBookDTO wrongBookDTO) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$15(wrongBookDTO);
    }

    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // The captured DTO comes first and the tested element second; swapping them would change
        // which object is compared against which.
        return OEdObjectiveTestHistoryActivity._lambda$getWrongbookItemId$16(this.arg$1, (WrongBookDTO) obj);
    }
}
