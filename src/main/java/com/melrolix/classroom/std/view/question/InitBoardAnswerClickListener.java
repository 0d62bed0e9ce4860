/*
 * A click listener that calls lambdaInitBoardAnswer9 on the review view with the
 * BoardContentResourceDTO bound at creation and the clicked view, while
 * InitBoardAnswerSecondClickListener differs only by calling lambdaInitBoardAnswer10.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

import com.melrolix.model.BoardContentResourceDTO;

final class InitBoardAnswerClickListener implements View.OnClickListener {
    private final ObjectiveQuesReviewView reviewView;
    /**
     * Fixed per listener, so each resource needs its own listener instance.
     */
    private final BoardContentResourceDTO resource;

    private InitBoardAnswerClickListener(ObjectiveQuesReviewView reviewView, BoardContentResourceDTO resource) {
        this.reviewView = reviewView;
        this.resource = resource;
    }

    public static View.OnClickListener create(ObjectiveQuesReviewView reviewView, BoardContentResourceDTO resource) {
        return new InitBoardAnswerClickListener(reviewView, resource);
    }

    @Override
    public void onClick(View view) {
        reviewView.lambdaInitBoardAnswer9(resource, view);
    }
}
