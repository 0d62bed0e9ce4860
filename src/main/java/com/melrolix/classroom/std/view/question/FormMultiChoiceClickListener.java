/*
 * Handles a click on one check box of a multiple-choice form. It passes that box, a list, the
 * question and the clicked view to the question view's multi-choice handler.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;
import android.widget.CheckBox;

import java.util.List;

final class FormMultiChoiceClickListener implements View.OnClickListener {
    private final ObjectiveQuesView questionView;
    private final CheckBox box;
    /**
     * Raw List with no element type. What it holds is decided by the question view, and the same
     * reference is passed on every click.
     */
    private final List list;
    private final QuestionDataDTO question;

    private FormMultiChoiceClickListener(ObjectiveQuesView questionView, CheckBox box, List list, QuestionDataDTO question) {
        this.questionView = questionView;
        this.box = box;
        this.list = list;
        this.question = question;
    }

    /**
     * One instance is built per check box, since each carries its own box.
     */
    public static View.OnClickListener create(final ObjectiveQuesView questionView, final CheckBox box, final List list, final QuestionDataDTO question) {
        return new FormMultiChoiceClickListener(questionView, box, list, question);
    }

    @Override
    public void onClick(View view) {
        questionView.onFormMultiChoiceAnswer(box, list, question, view);
    }
}
