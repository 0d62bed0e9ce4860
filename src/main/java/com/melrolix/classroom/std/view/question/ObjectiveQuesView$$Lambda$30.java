/*
 * A click listener that holds an ObjectiveQuesView, a QaQuestionAnswerItemDTO and a
 * QuestionDataDTO, all fixed when lambdaFactory$ builds it, and on each click hands all three plus
 * the clicked View to ObjectiveQuesView._lambda$null$25. The captured references are final, so
 * every click of one listener sees the same item and question data objects, and a new listener
 * must be built to change them.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;
import android.view.View.OnClickListener;

import com.melrolix.model.QaQuestionAnswerItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ObjectiveQuesView$$Lambda$30 implements OnClickListener {
    private final ObjectiveQuesView arg$1;
    private final QaQuestionAnswerItemDTO arg$2;
    private final QuestionDataDTO arg$3;

    private ObjectiveQuesView$$Lambda$30(ObjectiveQuesView objectiveQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, QuestionDataDTO questionDataDTO) {
        this.arg$1 = objectiveQuesView;
        this.arg$2 = qaQuestionAnswerItemDTO;
        this.arg$3 = questionDataDTO;
    }

    private static OnClickListener get$Lambda(ObjectiveQuesView objectiveQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, QuestionDataDTO questionDataDTO) {
        return new ObjectiveQuesView$$Lambda$30(objectiveQuesView, qaQuestionAnswerItemDTO, questionDataDTO);
    }

    public static OnClickListener lambdaFactory$(ObjectiveQuesView objectiveQuesView, QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO, QuestionDataDTO questionDataDTO) {
        return new ObjectiveQuesView$$Lambda$30(objectiveQuesView, qaQuestionAnswerItemDTO, questionDataDTO);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        // Arguments go over as item, then question data, then the clicked view.
        this.arg$1._lambda$null$25(this.arg$2, this.arg$3, view);
    }
}
