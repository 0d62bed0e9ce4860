/*
 * Captures an answer item and its question at creation. On each click, it hands both, plus the
 * clicked view, to the question view's second-click handler.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

import com.melrolix.model.QaQuestionAnswerItemDTO;

final class AnswerItemSecondClickListener implements View.OnClickListener {
    private final ObjectiveQuesView questionView;
    private final QaQuestionAnswerItemDTO answer;
    private final QuestionDataDTO question;

    private AnswerItemSecondClickListener(ObjectiveQuesView questionView, QaQuestionAnswerItemDTO answer,
                                          QuestionDataDTO question) {
        this.questionView = questionView;
        this.answer = answer;
        this.question = question;
    }

    /**
     * Returns only the interface type, so the class itself stays package-private. A new instance
     * is built per call because the bound answer and question differ for each view.
     */
    public static View.OnClickListener create(final ObjectiveQuesView questionView,
                                              final QaQuestionAnswerItemDTO answer,
                                              final QuestionDataDTO question) {
        return new AnswerItemSecondClickListener(questionView, answer, question);
    }

    @Override
    public void onClick(View v) {
        questionView.onAnswerItemSecondClick(answer, question, v);
    }
}
