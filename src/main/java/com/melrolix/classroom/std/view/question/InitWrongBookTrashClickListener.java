/*
 * Forwards each click, with the clicked view, to lambdaInitWrongBookTrash16 on the review view
 * given at creation, while InitWrongBookTrashSecondClickListener targets
 * lambdaInitWrongBookTrash17 instead.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

final class InitWrongBookTrashClickListener implements View.OnClickListener {
    private final ObjectiveQuesReviewView reviewView;

    private InitWrongBookTrashClickListener(ObjectiveQuesReviewView reviewView) {
        this.reviewView = reviewView;
    }

    public static View.OnClickListener create(ObjectiveQuesReviewView reviewView) {
        return new InitWrongBookTrashClickListener(reviewView);
    }

    @Override
    public void onClick(View view) {
        reviewView.lambdaInitWrongBookTrash16(view);
    }
}
