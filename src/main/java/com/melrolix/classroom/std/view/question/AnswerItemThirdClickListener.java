/*
 * Captures an answer item and its question at creation. On each click, it passes both, with the
 * clicked view, to the question view's third-click handler.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

import com.melrolix.model.QaQuestionAnswerItemDTO;

final class AnswerItemThirdClickListener implements View.OnClickListener {
    private final ObjectiveQuesView questionView;
    private final QaQuestionAnswerItemDTO answer;
    private final QuestionDataDTO question;

    private AnswerItemThirdClickListener(ObjectiveQuesView questionView, QaQuestionAnswerItemDTO answer,
                                         QuestionDataDTO question) {
        this.questionView = questionView;
        this.answer = answer;
        this.question = question;
    }

    /**
     * Each call builds a separate instance, since the answer and question it holds are fixed for
     * one view. The result is typed as View.OnClickListener, so callers never depend on this
     * class.
     */
    public static View.OnClickListener create(final ObjectiveQuesView questionView,
                                              final QaQuestionAnswerItemDTO answer,
                                              final QuestionDataDTO question) {
        return new AnswerItemThirdClickListener(questionView, answer, question);
    }

    @Override
    public void onClick(View v) {
        questionView.onAnswerItemThirdClick(answer, question, v);
    }
}
