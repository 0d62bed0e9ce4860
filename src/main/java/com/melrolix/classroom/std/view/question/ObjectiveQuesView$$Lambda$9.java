/*
 * A click listener that keeps an ObjectiveQuesView and a QuestionDataDTO and forwards each click
 * to _lambda$initQaInputButtons$9 with that data and the clicked View.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;
import android.view.View.OnClickListener;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ObjectiveQuesView$$Lambda$9 implements OnClickListener {
    private final ObjectiveQuesView arg$1;
    private final QuestionDataDTO arg$2;

    private ObjectiveQuesView$$Lambda$9(ObjectiveQuesView objectiveQuesView, QuestionDataDTO questionDataDTO) {
        this.arg$1 = objectiveQuesView;
        this.arg$2 = questionDataDTO;
    }

    private static OnClickListener get$Lambda(ObjectiveQuesView objectiveQuesView, QuestionDataDTO questionDataDTO) {
        return new ObjectiveQuesView$$Lambda$9(objectiveQuesView, questionDataDTO);
    }

    public static OnClickListener lambdaFactory$(ObjectiveQuesView objectiveQuesView, QuestionDataDTO questionDataDTO) {
        return new ObjectiveQuesView$$Lambda$9(objectiveQuesView, questionDataDTO);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        // Unlike ObjectiveQuesView$$Lambda$8, whose target shares the initQaInputButtons name,
        // this listener also passes question data, so each instance is tied to one question.
        this.arg$1._lambda$initQaInputButtons$9(this.arg$2, view);
    }
}
