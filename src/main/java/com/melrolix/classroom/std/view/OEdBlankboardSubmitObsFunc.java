/*
 * Wraps the activity as a raw RxJava Func1 that maps each Long through the activity's
 * _lambda$submitBoardContentObs$29.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Func1;

final class OEdBlankboardSubmitObsFunc implements Func1 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardSubmitObsFunc(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static Func1 get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardSubmitObsFunc(oEdBlankboardActivity);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardSubmitObsFunc(oEdBlankboardActivity);
    }

    @Override
    public Object call(Object value) {
        // A null value passes the cast to Long and reaches the activity as null; any other type
        // throws ClassCastException.
        return this.arg$1._lambda$submitBoardContentObs$29((Long) value);
    }
}
