/*
 * Forwards a click on an input view to the question view's selected handler with only the clicked
 * view. No question is bound, so one instance can serve any input of that view.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

final class QaInputSelectedListener implements View.OnClickListener {

    private final ObjectiveQuesView questionView;

    private QaInputSelectedListener(ObjectiveQuesView questionView) {
        this.questionView = questionView;
    }

    public static View.OnClickListener create(final ObjectiveQuesView questionView) {
        return new QaInputSelectedListener(questionView);
    }

    @Override
    public void onClick(View v) {
        questionView.onQaInputSelected(v);
    }
}
