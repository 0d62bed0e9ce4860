/*
 * Handles the No button of an OEdAlertDialog by passing the dialog back to
 * lambdaConfirmDelSynItem19 on the review view captured at creation.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.classroom.std.widget.OEdAlertDialog;

final class ConfirmDelSynItemNoHandler implements OEdAlertDialog.NoBtnHandler {
    private final ObjectiveQuesReviewView reviewView;
    /**
     * Kept so that the review view receives the same dialog this handler was attached to.
     */
    private final OEdAlertDialog dialog;

    private ConfirmDelSynItemNoHandler(ObjectiveQuesReviewView reviewView, OEdAlertDialog dialog) {
        this.reviewView = reviewView;
        this.dialog = dialog;
    }

    public static OEdAlertDialog.NoBtnHandler create(ObjectiveQuesReviewView reviewView, OEdAlertDialog dialog) {
        return new ConfirmDelSynItemNoHandler(reviewView, dialog);
    }

    @Override
    public void no() {
        reviewView.lambdaConfirmDelSynItem19(dialog);
    }
}
