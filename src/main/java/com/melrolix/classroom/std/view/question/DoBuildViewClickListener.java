package com.melrolix.classroom.std.view.question;

import android.view.View;

/**
 * Forwards every click on its view to lambdaDoBuildView0 on the review view given at creation.
 */
final class DoBuildViewClickListener implements View.OnClickListener {
    private final ObjectiveQuesReviewView reviewView;

    private DoBuildViewClickListener(ObjectiveQuesReviewView reviewView) {
        this.reviewView = reviewView;
    }

    public static View.OnClickListener create(ObjectiveQuesReviewView reviewView) {
        return new DoBuildViewClickListener(reviewView);
    }

    @Override
    public void onClick(View view) {
        reviewView.lambdaDoBuildView0(view);
    }
}
