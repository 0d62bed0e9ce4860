/*
 * Answers the no button of an OEdAlertDialog by calling submitCancelled on the activity captured
 * at creation. Each create call builds a new handler bound to the activity it was given.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.widget.OEdAlertDialog;

final class SubmitCancelHandler implements OEdAlertDialog.NoBtnHandler {

    private final OEdBlankboardActivity activity;

    private SubmitCancelHandler(OEdBlankboardActivity activity) {
        this.activity = activity;
    }

    private static OEdAlertDialog.NoBtnHandler newInstance(OEdBlankboardActivity activity) {
        return new SubmitCancelHandler(activity);
    }
    public static OEdAlertDialog.NoBtnHandler create(OEdBlankboardActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void no() {
        activity.submitCancelled();
    }

}
