package com.melrolix.classroom.std.view.question;

import android.view.View;

/**
 * Click handler that passes the question captured at creation, not one looked up at click time,
 * along with the clicked view.
 */
final class DoBuildViewClickListener implements View.OnClickListener {

    private final ObjectiveQuesView questionView;
    private final QuestionDataDTO question;

    private DoBuildViewClickListener(ObjectiveQuesView questionView, QuestionDataDTO question) {
        this.questionView = questionView;
        this.question = question;
    }

    public static View.OnClickListener create(final ObjectiveQuesView questionView, final QuestionDataDTO question) {
        return new DoBuildViewClickListener(questionView, question);
    }

    @Override
    public void onClick(View v) {
        questionView.onDoBuildViewClick(question, v);
    }
}
