/*
 * Handles the Yes button of an OEdAlertDialog by passing the dialog to lambdaConfirmDelSynItem18
 * on the review view captured at creation, while ConfirmDelSynItemNoHandler calls
 * lambdaConfirmDelSynItem19 instead.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.classroom.std.widget.OEdAlertDialog;

final class ConfirmDelSynItemYesHandler implements OEdAlertDialog.YesBtnHandler {
    private final ObjectiveQuesReviewView reviewView;
    private final OEdAlertDialog dialog;

    private ConfirmDelSynItemYesHandler(ObjectiveQuesReviewView reviewView, OEdAlertDialog dialog) {
        this.reviewView = reviewView;
        this.dialog = dialog;
    }

    /**
     * Each call builds a new handler bound to the given view and dialog pair.
     */
    public static OEdAlertDialog.YesBtnHandler create(ObjectiveQuesReviewView reviewView, OEdAlertDialog dialog) {
        return new ConfirmDelSynItemYesHandler(reviewView, dialog);
    }

    @Override
    public void yes() {
        reviewView.lambdaConfirmDelSynItem18(dialog);
    }
}
