/*
 * Forwards a click on a question's input view to the question view's pressed handler, passing the
 * question fixed at creation and the clicked view.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

final class QaInputPressedListener implements View.OnClickListener {

    private final ObjectiveQuesView questionView;
    private final QuestionDataDTO question;

    private QaInputPressedListener(ObjectiveQuesView questionView, QuestionDataDTO question) {
        this.questionView = questionView;
        this.question = question;
    }

    /**
     * A new instance is made per question, since each holds its own question.
     */
    public static View.OnClickListener create(final ObjectiveQuesView questionView, final QuestionDataDTO question) {
        return new QaInputPressedListener(questionView, question);
    }

    @Override
    public void onClick(View v) {
        questionView.onQaInputPressed(question, v);
    }
}
