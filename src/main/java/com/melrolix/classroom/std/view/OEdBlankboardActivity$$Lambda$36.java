/*
 * Captures only a LoadBoardSessionResult, not an activity, and exposes it as an RxJava Func1. Each
 * incoming List is passed with that result to the static _lambda$loadBoardSessionObs$48, whose
 * return value becomes the output.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$36 implements Func1 {
    private final OEdBlankboardActivity.LoadBoardSessionResult arg$1;

    private OEdBlankboardActivity$$Lambda$36(OEdBlankboardActivity.LoadBoardSessionResult loadBoardSessionResult) {
        this.arg$1 = loadBoardSessionResult;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The target is static, so no activity instance is held, and the captured result object is
        // shared across every call.
        return OEdBlankboardActivity._lambda$loadBoardSessionObs$48(this.arg$1, (List) obj);
    }

    private static Func1 get$Lambda(OEdBlankboardActivity.LoadBoardSessionResult loadBoardSessionResult) {
        return new OEdBlankboardActivity$$Lambda$36(loadBoardSessionResult);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity.LoadBoardSessionResult loadBoardSessionResult) {
        return new OEdBlankboardActivity$$Lambda$36(loadBoardSessionResult);
    }
}
