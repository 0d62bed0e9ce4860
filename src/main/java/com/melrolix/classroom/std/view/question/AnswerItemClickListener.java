/*
 * Forwards a click on an answer item to the question view, passing the answer item fixed at
 * creation and the clicked view. It holds no other state and does no work of its own.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

import com.melrolix.model.QaQuestionAnswerItemDTO;

final class AnswerItemClickListener implements View.OnClickListener {
    private final ObjectiveQuesView questionView;
    private final QaQuestionAnswerItemDTO answer;

    private AnswerItemClickListener(ObjectiveQuesView questionView, QaQuestionAnswerItemDTO answer) {
        this.questionView = questionView;
        this.answer = answer;
    }

    /**
     * A new instance is built on each call because each one carries its own answer item.
     */
    public static View.OnClickListener create(final ObjectiveQuesView questionView, final QaQuestionAnswerItemDTO answer) {
        return new AnswerItemClickListener(questionView, answer);
    }

    @Override
    public void onClick(View view) {
        questionView.onAnswerItemClick(answer, view);
    }
}
