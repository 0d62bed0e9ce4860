/*
 * Forwards each click on its view, with the clicked view, to lambdaInitWrongBookSyn20 on the
 * review view given at creation.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

final class InitWrongBookSynClickListener implements View.OnClickListener {
    private final ObjectiveQuesReviewView reviewView;

    private InitWrongBookSynClickListener(ObjectiveQuesReviewView reviewView) {
        this.reviewView = reviewView;
    }

    public static View.OnClickListener create(ObjectiveQuesReviewView reviewView) {
        // Each call returns a new listener, and none are cached.
        return new InitWrongBookSynClickListener(reviewView);
    }

    @Override
    public void onClick(View view) {
        reviewView.lambdaInitWrongBookSyn20(view);
    }
}
