/*
 * Forwards each click, with the clicked view, to lambdaInitWrongBookTrash17 on the review view
 * given at creation, and holds a reference to that review view for as long as the listener lives.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

final class InitWrongBookTrashSecondClickListener implements View.OnClickListener {
    private final ObjectiveQuesReviewView reviewView;

    private InitWrongBookTrashSecondClickListener(ObjectiveQuesReviewView reviewView) {
        this.reviewView = reviewView;
    }

    public static View.OnClickListener create(ObjectiveQuesReviewView reviewView) {
        return new InitWrongBookTrashSecondClickListener(reviewView);
    }

    @Override
    public void onClick(View view) {
        reviewView.lambdaInitWrongBookTrash17(view);
    }
}
