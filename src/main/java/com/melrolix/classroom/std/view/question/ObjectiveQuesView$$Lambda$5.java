/*
 * A click listener built like ObjectiveQuesView$$Lambda$4, capturing an ObjectiveQuesView, a
 * QuestionDataDTO and two CheckBox views, but sending each click to
 * ObjectiveQuesView._lambda$buildYesOrNoQuesBody$4 instead.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ObjectiveQuesView$$Lambda$5 implements OnClickListener {
    private final ObjectiveQuesView arg$1;
    private final CheckBox arg$2;
    private final CheckBox arg$3;
    private final QuestionDataDTO arg$4;

    /**
     * arg$4 takes the question data even though it is the second parameter; arg$2 and arg$3 take
     * the check boxes in the order given.
     */
    private ObjectiveQuesView$$Lambda$5(ObjectiveQuesView objectiveQuesView, QuestionDataDTO questionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        this.arg$1 = objectiveQuesView;
        this.arg$4 = questionDataDTO;
        this.arg$2 = checkBox;
        this.arg$3 = checkBox2;
    }

    private static OnClickListener get$Lambda(ObjectiveQuesView objectiveQuesView, QuestionDataDTO questionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        return new ObjectiveQuesView$$Lambda$5(objectiveQuesView, questionDataDTO, checkBox, checkBox2);
    }

    public static OnClickListener lambdaFactory$(ObjectiveQuesView objectiveQuesView, QuestionDataDTO questionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        return new ObjectiveQuesView$$Lambda$5(objectiveQuesView, questionDataDTO, checkBox, checkBox2);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        // The question data goes first, then the two check boxes as passed to the factory, then
        // the clicked view.
        this.arg$1._lambda$buildYesOrNoQuesBody$4(this.arg$4, this.arg$2, this.arg$3, view);
    }
}
