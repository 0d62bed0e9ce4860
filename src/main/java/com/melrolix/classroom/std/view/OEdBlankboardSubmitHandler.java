/*
 * Lets the activity act as a BlankboardSubmittedHandler: handleSubmitBlankboard forwards the
 * submitted bitmap and flag to the activity's _lambda$doSubmitWithHandler$13.
 */
package com.melrolix.classroom.std.view;

import android.graphics.Bitmap;

import com.melrolix.blankboard.interfaces.BlankboardSubmittedHandler;

final class OEdBlankboardSubmitHandler implements BlankboardSubmittedHandler {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardSubmitHandler(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static BlankboardSubmittedHandler get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardSubmitHandler(oEdBlankboardActivity);
    }

    public static BlankboardSubmittedHandler lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardSubmitHandler(oEdBlankboardActivity);
    }

    @Override
    public void handleSubmitBlankboard(Bitmap bitmap, boolean flag) {
        // The bitmap and flag reach the activity unchanged and in the order received; the handler
        // neither checks nor copies the bitmap.
        this.arg$1._lambda$doSubmitWithHandler$13(bitmap, flag);
    }
}
