/*
 * Binds an OEdBlankboardActivity and a LoadBoardSessionResult into an RxJava Func1. Each call
 * passes both, plus the incoming BoardSessionDetailsForStudentDTO, to
 * _lambda$loadBoardSessionObs$44 and returns that method's value.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardSessionDetailsForStudentDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$34 implements Func1 {
    private final OEdBlankboardActivity arg$1;
    /**
     * The same LoadBoardSessionResult object is handed to every call. Any change the activity
     * method makes to it is therefore seen by later calls and by anything else holding that
     * object.
     */
    private final OEdBlankboardActivity.LoadBoardSessionResult arg$2;

    private OEdBlankboardActivity$$Lambda$34(OEdBlankboardActivity activity, OEdBlankboardActivity.LoadBoardSessionResult loadBoardSessionResult) {
        this.arg$1 = activity;
        this.arg$2 = loadBoardSessionResult;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$1._lambda$loadBoardSessionObs$44(this.arg$2, (BoardSessionDetailsForStudentDTO) obj);
    }

    private static Func1 get$Lambda(OEdBlankboardActivity activity, OEdBlankboardActivity.LoadBoardSessionResult loadBoardSessionResult) {
        return new OEdBlankboardActivity$$Lambda$34(activity, loadBoardSessionResult);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity activity, OEdBlankboardActivity.LoadBoardSessionResult loadBoardSessionResult) {
        return new OEdBlankboardActivity$$Lambda$34(activity, loadBoardSessionResult);
    }
}
