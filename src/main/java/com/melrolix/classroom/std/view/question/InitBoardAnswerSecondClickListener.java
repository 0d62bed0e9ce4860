/*
 * A click listener that calls lambdaInitBoardAnswer10 on the review view with the
 * BoardContentResourceDTO bound at creation and the clicked view.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

import com.melrolix.model.BoardContentResourceDTO;

final class InitBoardAnswerSecondClickListener implements View.OnClickListener {
    private final ObjectiveQuesReviewView reviewView;
    private final BoardContentResourceDTO resource;

    private InitBoardAnswerSecondClickListener(ObjectiveQuesReviewView reviewView, BoardContentResourceDTO resource) {
        this.reviewView = reviewView;
        this.resource = resource;
    }

    /**
     * Builds a fresh listener on every call, so two listeners made for the same resource are
     * distinct objects.
     */
    public static View.OnClickListener create(ObjectiveQuesReviewView reviewView, BoardContentResourceDTO resource) {
        return new InitBoardAnswerSecondClickListener(reviewView, resource);
    }

    @Override
    public void onClick(View view) {
        reviewView.lambdaInitBoardAnswer10(resource, view);
    }
}
