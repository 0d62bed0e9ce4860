/*
 * Wraps the activity as a raw RxJava Func1 that maps each BoardContentDTO through the activity's
 * _lambda$submitBoardContentObs$31.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardContentDTO;

import rx.functions.Func1;

final class OEdBlankboardSubmitObsContentFunc implements Func1 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardSubmitObsContentFunc(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static Func1 get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardSubmitObsContentFunc(oEdBlankboardActivity);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardSubmitObsContentFunc(oEdBlankboardActivity);
    }

    @Override
    public Object call(Object value) {
        // The activity method's return value is passed on untouched; an input of any other type
        // fails the cast with ClassCastException.
        return this.arg$1._lambda$submitBoardContentObs$31((BoardContentDTO) value);
    }
}
