/*
 * Forwards a click on a question's input view to the question view's released handler, passing the
 * question bound at creation and the clicked view.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

final class QaInputReleasedListener implements View.OnClickListener {

    private final ObjectiveQuesView questionView;
    private final QuestionDataDTO question;

    private QaInputReleasedListener(ObjectiveQuesView questionView, QuestionDataDTO question) {
        this.questionView = questionView;
        this.question = question;
    }

    /**
     * Each call builds a new instance, because the bound question differs per input view.
     */
    public static View.OnClickListener create(final ObjectiveQuesView questionView, final QuestionDataDTO question) {
        return new QaInputReleasedListener(questionView, question);
    }

    @Override
    public void onClick(View v) {
        questionView.onQaInputReleased(question, v);
    }
}
