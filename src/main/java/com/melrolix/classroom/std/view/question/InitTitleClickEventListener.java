/*
 * A click listener that forwards the questions list captured at creation and the clicked view to
 * lambdaInitTitleClickEvent23 on the review view.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

import java.util.List;

final class InitTitleClickEventListener implements View.OnClickListener {
    private final ObjectiveQuesReviewView reviewView;
    /**
     * Held by reference, so a click sees the list's contents as they are at click time, not as
     * they were at creation.
     */
    private final List questions;

    private InitTitleClickEventListener(ObjectiveQuesReviewView reviewView, List questions) {
        this.reviewView = reviewView;
        this.questions = questions;
    }

    public static View.OnClickListener create(ObjectiveQuesReviewView reviewView, List questions) {
        return new InitTitleClickEventListener(reviewView, questions);
    }

    @Override
    public void onClick(View view) {
        reviewView.lambdaInitTitleClickEvent23(questions, view);
    }
}
