/*
 * A click listener that captures an ObjectiveQuesView, a QuestionDataDTO and two CheckBox views
 * through lambdaFactory$, and on each click passes them with the clicked View to
 * ObjectiveQuesView._lambda$buildYesOrNoQuesBody$3.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ObjectiveQuesView$$Lambda$4 implements OnClickListener {
    private final ObjectiveQuesView arg$1;
    private final CheckBox arg$2;
    private final CheckBox arg$3;
    private final QuestionDataDTO arg$4;

    /**
     * The field numbers do not follow parameter order: arg$4 holds the question data, while arg$2
     * and arg$3 hold the first and second check box.
     */
    private ObjectiveQuesView$$Lambda$4(ObjectiveQuesView objectiveQuesView, QuestionDataDTO questionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        this.arg$1 = objectiveQuesView;
        this.arg$4 = questionDataDTO;
        this.arg$2 = checkBox;
        this.arg$3 = checkBox2;
    }

    private static OnClickListener get$Lambda(ObjectiveQuesView objectiveQuesView, QuestionDataDTO questionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        return new ObjectiveQuesView$$Lambda$4(objectiveQuesView, questionDataDTO, checkBox, checkBox2);
    }

    public static OnClickListener lambdaFactory$(ObjectiveQuesView objectiveQuesView, QuestionDataDTO questionDataDTO, CheckBox checkBox, CheckBox checkBox2) {
        return new ObjectiveQuesView$$Lambda$4(objectiveQuesView, questionDataDTO, checkBox, checkBox2);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        // Forwarding order matches the factory's order, with the question data first and then the
        // two check boxes in the order they were given.
        this.arg$1._lambda$buildYesOrNoQuesBody$3(this.arg$4, this.arg$2, this.arg$3, view);
    }
}
