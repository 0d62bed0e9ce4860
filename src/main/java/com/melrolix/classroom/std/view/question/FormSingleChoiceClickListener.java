/*
 * Handles a click on one option of a single-choice form. It sends the option's index, the
 * question, its check box, a list and the clicked view to the question view's single-choice
 * handler.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;
import android.widget.CheckBox;

import java.util.List;

final class FormSingleChoiceClickListener implements View.OnClickListener {
    private final ObjectiveQuesView questionView;
    /**
     * The option's position, as given to create. It is stored as is and is not checked against the
     * list here.
     */
    private final int index;
    private final QuestionDataDTO question;
    private final CheckBox box;
    /**
     * Raw List whose contents are left to the question view's handler.
     */
    private final List list;


    private FormSingleChoiceClickListener(ObjectiveQuesView questionView, int index, QuestionDataDTO question, CheckBox box, List list) {
        this.questionView = questionView;
        this.index = index;
        this.question = question;
        this.box = box;
        this.list = list;
    }

    public static View.OnClickListener create(final ObjectiveQuesView questionView, int index, final QuestionDataDTO question, final CheckBox box, final List list) {
        return new FormSingleChoiceClickListener(questionView, index, question, box, list);
    }

    @Override
    public void onClick(View view) {
        questionView.onFormSingleChoiceAnswer(index, question, box, list, view);
    }
}
