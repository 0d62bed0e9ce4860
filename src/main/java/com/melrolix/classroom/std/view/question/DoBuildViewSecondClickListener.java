/*
 * Forwards every click on its view, with the clicked view, to lambdaDoBuildView1 on the review
 * view given at creation, unlike the review-view mode of DoBuildViewClickListener, which calls
 * lambdaDoBuildView0.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

final class DoBuildViewSecondClickListener implements View.OnClickListener {
    private final ObjectiveQuesReviewView reviewView;

    private DoBuildViewSecondClickListener(ObjectiveQuesReviewView reviewView) {
        this.reviewView = reviewView;
    }

    public static View.OnClickListener create(ObjectiveQuesReviewView reviewView) {
        return new DoBuildViewSecondClickListener(reviewView);
    }

    @Override
    public void onClick(View view) {
        reviewView.lambdaDoBuildView1(view);
    }
}
