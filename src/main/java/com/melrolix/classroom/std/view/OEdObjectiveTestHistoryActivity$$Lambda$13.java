/*
 * RxJava Func1 that captures an activity and one WrongBookDTO. Each call casts its input to
 * PresentResourceDTO and returns whatever _lambda$toggleFavourite$14 returns for the captured DTO
 * and that input.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.PresentResourceDTO;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class OEdObjectiveTestHistoryActivity$$Lambda$13 implements Func1 {
    private final OEdObjectiveTestHistoryActivity arg$1;
    /**
     * The same DTO reference goes to every call; this object stores the reference as given and
     * makes no copy.
     */
    private final WrongBookDTO arg$2;

    private OEdObjectiveTestHistoryActivity$$Lambda$13(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, WrongBookDTO wrongBookDTO) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
        this.arg$2 = wrongBookDTO;
    }

    private static Func1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, WrongBookDTO wrongBookDTO) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$13(oEdObjectiveTestHistoryActivity, wrongBookDTO);
    }

    public static Func1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, WrongBookDTO wrongBookDTO) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$13(oEdObjectiveTestHistoryActivity, wrongBookDTO);
    }

    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The return value of call is exactly the activity method's result; a
        // non-PresentResourceDTO input throws ClassCastException.
        return this.arg$1._lambda$toggleFavourite$14(this.arg$2, (PresentResourceDTO) obj);
    }
}
