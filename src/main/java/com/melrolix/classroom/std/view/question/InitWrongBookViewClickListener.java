/*
 * Forwards each click on its view, with the clicked view, to lambdaInitWrongBookView2 on the
 * review view passed to create.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

final class InitWrongBookViewClickListener implements View.OnClickListener {
    /**
     * Never reassigned, so a null view passed to create fails only when a click arrives.
     */
    private final ObjectiveQuesReviewView reviewView;

    private InitWrongBookViewClickListener(ObjectiveQuesReviewView reviewView) {
        this.reviewView = reviewView;
    }

    public static View.OnClickListener create(ObjectiveQuesReviewView reviewView) {
        return new InitWrongBookViewClickListener(reviewView);
    }

    @Override
    public void onClick(View view) {
        reviewView.lambdaInitWrongBookView2(view);
    }
}
