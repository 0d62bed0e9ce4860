package com.melrolix.classroom.std.view.question;

import android.view.View;

/**
 * Forwards every click on its view to lambdaDoBuildView0 on the review view given at creation.
 * Created for a question view instead, it passes the question captured at creation, not one looked
 * up at click time, along with the clicked view.
 */
final class DoBuildViewClickListener implements View.OnClickListener {
    private final ObjectiveQuesReviewView reviewView;

    private final ObjectiveQuesView questionView;
    private final QuestionDataDTO question;

    private DoBuildViewClickListener(ObjectiveQuesReviewView reviewView) {
        this.reviewView = reviewView;
        this.questionView = null;
        this.question = null;
    }

    private DoBuildViewClickListener(ObjectiveQuesView questionView, QuestionDataDTO question) {
        this.reviewView = null;
        this.questionView = questionView;
        this.question = question;
    }

    public static View.OnClickListener create(ObjectiveQuesReviewView reviewView) {
        return new DoBuildViewClickListener(reviewView);
    }

    public static View.OnClickListener create(final ObjectiveQuesView questionView, final QuestionDataDTO question) {
        return new DoBuildViewClickListener(questionView, question);
    }

    @Override
    public void onClick(View view) {
        if (reviewView != null) {
            reviewView.lambdaDoBuildView0(view);
        } else {
            questionView.onDoBuildViewClick(question, view);
        }
    }
}
