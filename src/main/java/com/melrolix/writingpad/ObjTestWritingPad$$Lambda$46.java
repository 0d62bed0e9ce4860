/*
 * Runs the bound pad's _lambda$null$68 with a boolean fixed when the action was built, in RxJava's
 * no-argument Action0 form; each factory call creates a new action.
 */
package com.melrolix.writingpad;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class ObjTestWritingPad$$Lambda$46 implements Action0 {
    private final ObjTestWritingPad arg$1;
    /**
     * Copied by value, so later changes to the caller's variable do not reach an action already
     * built.
     */
    private final boolean arg$2;

    private ObjTestWritingPad$$Lambda$46(ObjTestWritingPad objTestWritingPad, boolean flag) {
        this.arg$1 = objTestWritingPad;
        this.arg$2 = flag;
    }

    private static Action0 get$Lambda(ObjTestWritingPad objTestWritingPad, boolean flag) {
        return new ObjTestWritingPad$$Lambda$46(objTestWritingPad, flag);
    }

    public static Action0 lambdaFactory$(ObjTestWritingPad objTestWritingPad, boolean flag) {
        return new ObjTestWritingPad$$Lambda$46(objTestWritingPad, flag);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        this.arg$1._lambda$null$68(this.arg$2);
    }
}
