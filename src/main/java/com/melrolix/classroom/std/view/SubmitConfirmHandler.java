/*
 * Answers the yes button of an OEdAlertDialog by calling submitConfirmed on the captured activity,
 * passing the bitmap that was captured when the handler was created.
 */
package com.melrolix.classroom.std.view;

import android.graphics.Bitmap;

import com.melrolix.classroom.std.widget.OEdAlertDialog;

final class SubmitConfirmHandler implements OEdAlertDialog.YesBtnHandler {

    private final OEdBlankboardActivity activity;
    private final Bitmap bitmap;

    private SubmitConfirmHandler(OEdBlankboardActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    private static OEdAlertDialog.YesBtnHandler newInstance(OEdBlankboardActivity activity, Bitmap bitmap) {
        return new SubmitConfirmHandler(activity, bitmap);
    }
    public static OEdAlertDialog.YesBtnHandler create(OEdBlankboardActivity activity, Bitmap bitmap) {
        return newInstance(activity, bitmap);
    }

    /**
     * The bitmap is held from the time the dialog is set up until the user confirms, so it has to
     * stay usable until then.
     */
    @Override
    public void yes() {
        activity.submitConfirmed(bitmap);
    }

}
