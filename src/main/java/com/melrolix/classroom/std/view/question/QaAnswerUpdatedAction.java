/*
 * Runs as a no-argument Action0 that tells the question view the answer for the question bound at
 * creation has been updated. Because the question is fixed, one instance serves a single question.
 */
package com.melrolix.classroom.std.view.question;

import rx.functions.Action0;

final class QaAnswerUpdatedAction implements Action0 {
    private final ObjectiveQuesView questionView;
    private final QuestionDataDTO question;

    private QaAnswerUpdatedAction(ObjectiveQuesView questionView, QuestionDataDTO question) {
        this.questionView = questionView;
        this.question = question;
    }

    /**
     * Builds a new instance per call, tied to the given view and question.
     */
    public static Action0 create(final ObjectiveQuesView questionView, final QuestionDataDTO question) {
        return new QaAnswerUpdatedAction(questionView, question);
    }

    @Override
    public void call() {
        questionView.applyQaAnswerUpdated(question);
    }
}
