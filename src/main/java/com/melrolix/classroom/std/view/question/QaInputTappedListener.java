/*
 * Forwards a click on a question's input view to the question view's tapped handler, passing the
 * question fixed at creation and the clicked view.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

final class QaInputTappedListener implements View.OnClickListener {

    private final ObjectiveQuesView questionView;
    private final QuestionDataDTO question;

    private QaInputTappedListener(ObjectiveQuesView questionView, QuestionDataDTO question) {
        this.questionView = questionView;
        this.question = question;
    }

    /**
     * One instance per question, since each carries its own question object.
     */
    public static View.OnClickListener create(final ObjectiveQuesView questionView, final QuestionDataDTO question) {
        return new QaInputTappedListener(questionView, question);
    }

    @Override
    public void onClick(View v) {
        questionView.onQaInputTapped(question, v);
    }
}
