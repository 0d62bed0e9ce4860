/*
 * Routes a click on an answer item to the question view's fourth-click handler with the answer
 * fixed at creation. Unlike the first, second and third variants, it carries no question object.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

import com.melrolix.model.QaQuestionAnswerItemDTO;

final class AnswerItemFourthClickListener implements View.OnClickListener {
    private final ObjectiveQuesView questionView;
    private final QaQuestionAnswerItemDTO answer;

    private AnswerItemFourthClickListener(ObjectiveQuesView questionView, QaQuestionAnswerItemDTO answer) {
        this.questionView = questionView;
        this.answer = answer;
    }

    /**
     * A fresh instance is made per call, since the bound answer is per view.
     */
    public static View.OnClickListener create(final ObjectiveQuesView questionView, final QaQuestionAnswerItemDTO answer) {
        return new AnswerItemFourthClickListener(questionView, answer);
    }

    @Override
    public void onClick(View v) {
        questionView.onAnswerItemFourthClick(answer, v);
    }
}
