/*
 * Binds an OEdBlankboardActivity and a boolean into an RxJava Func1 that maps each BoardContentDTO
 * through _lambda$onBoardSessionEndObs$59 and returns its result.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardContentDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$41 implements Func1 {
    /**
     * Field numbering differs from constructor order: the activity is the first constructor
     * argument but sits in arg$2, while the boolean in arg$1 is passed to the target first.
     */
    private final boolean arg$1;
    private final OEdBlankboardActivity arg$2;

    private OEdBlankboardActivity$$Lambda$41(OEdBlankboardActivity activity, boolean z) {
        this.arg$2 = activity;
        this.arg$1 = z;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$2._lambda$onBoardSessionEndObs$59(this.arg$1, (BoardContentDTO) obj);
    }

    private static Func1 get$Lambda(OEdBlankboardActivity activity, boolean z) {
        return new OEdBlankboardActivity$$Lambda$41(activity, z);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity activity, boolean z) {
        return new OEdBlankboardActivity$$Lambda$41(activity, z);
    }
}
