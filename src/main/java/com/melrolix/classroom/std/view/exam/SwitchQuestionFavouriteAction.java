/*
 * Captures an activity, a QuestionDTO and its ExamQuestionDataDTO so that each item, cast to Void,
 * triggers the activity's _lambda$switchQuestionFavourite$14 with the question, the question data
 * and the item.
 */
package com.melrolix.classroom.std.view.exam;

import com.melrolix.model.QuestionDTO;

import rx.functions.Action1;

final class SwitchQuestionFavouriteAction implements Action1 {
    private final OEdExamActivity activity;
    private final QuestionDTO question;
    private final ExamQuestionDataDTO questionData;

    private SwitchQuestionFavouriteAction(final OEdExamActivity activity, final QuestionDTO question, final ExamQuestionDataDTO questionData) {
        this.activity = activity;
        this.question = question;
        this.questionData = questionData;
    }

    private static Action1 get(final OEdExamActivity activity, final QuestionDTO question, final ExamQuestionDataDTO questionData) {
        return new SwitchQuestionFavouriteAction(activity, question, questionData);
    }

    public static Action1 create(final OEdExamActivity activity, final QuestionDTO question, final ExamQuestionDataDTO questionData) {
        return SwitchQuestionFavouriteAction.get(activity, question, questionData);
    }

    @Override
    public void call(final Object o) {
        // The Void cast passes only for null, so a non-null item throws ClassCastException instead
        // of reaching the activity; the two captured values are fixed at creation.
        this.activity._lambda$switchQuestionFavourite$14(this.question, this.questionData, ((Void) o));
    }
}
