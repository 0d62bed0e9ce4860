/*
 * RxJava Action1 that captures an activity and one WrongBookDTO, then passes the captured DTO and
 * each received value to _lambda$toggleFavourite$15.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.wrongbook.WrongBookDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdObjectiveTestHistoryActivity$$Lambda$14 implements Action1 {
    private final OEdObjectiveTestHistoryActivity arg$1;
    /**
     * Kept as the reference given to the factory, so later changes to that object are visible to
     * each call.
     */
    private final WrongBookDTO arg$2;

    private OEdObjectiveTestHistoryActivity$$Lambda$14(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, WrongBookDTO wrongBookDTO) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
        this.arg$2 = wrongBookDTO;
    }

    private static Action1 get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, WrongBookDTO wrongBookDTO) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$14(oEdObjectiveTestHistoryActivity, wrongBookDTO);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity, WrongBookDTO wrongBookDTO) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$14(oEdObjectiveTestHistoryActivity, wrongBookDTO);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Void cannot be instantiated in normal Java code, so in practice only null reaches this
        // cast; any other object makes it throw ClassCastException.
        this.arg$1._lambda$toggleFavourite$15(this.arg$2, (Void) obj);
    }
}
