/*
 * Wraps the activity as a raw RxJava Func1 that pairs a bitmap captured at build time with each
 * SubmitBoardContentDTO passed in, via the activity's _lambda$submitBoardContentObs$30.
 */
package com.melrolix.classroom.std.view;

import android.graphics.Bitmap;

import com.melrolix.model.SubmitBoardContentDTO;

import rx.functions.Func1;

final class OEdBlankboardSubmitObsBitmapFunc implements Func1 {
    private final OEdBlankboardActivity arg$1;
    private final Bitmap arg$2;

    private OEdBlankboardSubmitObsBitmapFunc(OEdBlankboardActivity oEdBlankboardActivity, Bitmap bitmap) {
        this.arg$1 = oEdBlankboardActivity;
        this.arg$2 = bitmap;
    }

    private static Func1 get$Lambda(OEdBlankboardActivity oEdBlankboardActivity, Bitmap bitmap) {
        return new OEdBlankboardSubmitObsBitmapFunc(oEdBlankboardActivity, bitmap);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity, Bitmap bitmap) {
        return new OEdBlankboardSubmitObsBitmapFunc(oEdBlankboardActivity, bitmap);
    }

    @Override
    public Object call(Object value) {
        // Whatever the activity method returns becomes this function's output; the same captured
        // bitmap is reused for every value, and a non-SubmitBoardContentDTO input throws
        // ClassCastException.
        return this.arg$1._lambda$submitBoardContentObs$30(this.arg$2, (SubmitBoardContentDTO) value);
    }
}
