/*
 * Sends a fixed piece of text, chosen when the listener is created, along with the clicked view to
 * the question view's text-click handler on every tap.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;

final class AnswerTextClickListener implements View.OnClickListener {
    private final ObjectiveQuesView questionView;
    private final String text;

    private AnswerTextClickListener(ObjectiveQuesView questionView, String text) {
        this.questionView = questionView;
        this.text = text;
    }

    /**
     * The text is stored as given, and each view needs its own instance.
     */
    public static View.OnClickListener create(final ObjectiveQuesView questionView, final String text) {
        return new AnswerTextClickListener(questionView, text);
    }

    @Override
    public void onClick(View v) {
        questionView.onAnswerTextClick(text, v);
    }
}
