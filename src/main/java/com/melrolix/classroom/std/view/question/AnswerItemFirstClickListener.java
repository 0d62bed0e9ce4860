/*
 * Binds one answer item and its question to a view, so that a click calls the question view's
 * first-click handler with both objects and the clicked view.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

import com.melrolix.model.QaQuestionAnswerItemDTO;

final class AnswerItemFirstClickListener implements View.OnClickListener {
    private final ObjectiveQuesView questionView;
    private final QaQuestionAnswerItemDTO answer;
    private final QuestionDataDTO question;

    private AnswerItemFirstClickListener(ObjectiveQuesView questionView, QaQuestionAnswerItemDTO answer,
                                         QuestionDataDTO question) {
        this.questionView = questionView;
        this.answer = answer;
        this.question = question;
    }

    /**
     * Returns the interface type, so callers see only View.OnClickListener. Each call builds a
     * fresh instance, because the bound answer and question differ from view to view.
     */
    public static View.OnClickListener create(final ObjectiveQuesView questionView,
                                              final QaQuestionAnswerItemDTO answer,
                                              final QuestionDataDTO question) {
        return new AnswerItemFirstClickListener(questionView, answer, question);
    }

    @Override
    public void onClick(View v) {
        questionView.onAnswerItemFirstClick(answer, question, v);
    }
}
