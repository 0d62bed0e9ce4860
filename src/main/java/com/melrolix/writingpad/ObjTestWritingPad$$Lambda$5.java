/*
 * Maps each TestSessionStatForReviewDTO through the bound pad's
 * _lambda$renderStudentAnswerReview$5 as an RxJava Func1 and returns that method's result. Every
 * factory call builds a new function for the pad it receives.
 */
package com.melrolix.writingpad;

import com.melrolix.model.TestSessionStatForReviewDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ObjTestWritingPad$$Lambda$5 implements Func1 {
    private final ObjTestWritingPad arg$1;

    private ObjTestWritingPad$$Lambda$5(ObjTestWritingPad objTestWritingPad) {
        this.arg$1 = objTestWritingPad;
    }

    private static Func1 get$Lambda(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$5(objTestWritingPad);
    }

    public static Func1 lambdaFactory$(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$5(objTestWritingPad);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Any other emitted type fails this cast with ClassCastException before the pad is
        // reached.
        return this.arg$1._lambda$renderStudentAnswerReview$5((TestSessionStatForReviewDTO) obj);
    }
}
