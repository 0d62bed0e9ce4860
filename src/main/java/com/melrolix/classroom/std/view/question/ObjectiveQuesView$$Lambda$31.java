/*
 * A click listener that keeps an ObjectiveQuesView and one QaQuestionAnswerItemDTO, both fixed at
 * construction through lambdaFactory$, and forwards each click to
 * ObjectiveQuesView._lambda$null$26 with that item and the clicked View.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;
import android.view.View.OnClickListener;

import com.melrolix.model.QaQuestionAnswerItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ObjectiveQuesView$$Lambda$31 implements OnClickListener {
    private final ObjectiveQuesView arg$1;
    private final QaQuestionAnswerItemDTO arg$2;

    private ObjectiveQuesView$$Lambda$31(ObjectiveQuesView objectiveQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        this.arg$1 = objectiveQuesView;
        this.arg$2 = qaQuestionAnswerItemDTO;
    }

    private static OnClickListener get$Lambda(ObjectiveQuesView objectiveQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        return new ObjectiveQuesView$$Lambda$31(objectiveQuesView, qaQuestionAnswerItemDTO);
    }

    public static OnClickListener lambdaFactory$(ObjectiveQuesView objectiveQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO) {
        return new ObjectiveQuesView$$Lambda$31(objectiveQuesView, qaQuestionAnswerItemDTO);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        // No question data is captured here, so the target works only from the item and the view
        // it receives.
        this.arg$1._lambda$null$26(this.arg$2, view);
    }
}
