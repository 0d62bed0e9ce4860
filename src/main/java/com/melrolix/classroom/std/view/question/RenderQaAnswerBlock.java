/*
 * Acts as an underscore Block over answer items. Each call to apply passes the question bound at
 * creation, together with that item, to the question view's render method, so iterating a
 * question's answers renders each one.
 */
package com.melrolix.classroom.std.view.question;

import com.github.underscore.Block;
import com.melrolix.model.QaQuestionAnswerItemDTO;

final class RenderQaAnswerBlock implements Block<QaQuestionAnswerItemDTO> {

    private final ObjectiveQuesView questionView;
    private final QuestionDataDTO question;

    private RenderQaAnswerBlock(ObjectiveQuesView questionView, QuestionDataDTO question) {
        this.questionView = questionView;
        this.question = question;
    }

    /**
     * Built per question, since the bound question is used for every item it is applied to.
     */
    public static Block<QaQuestionAnswerItemDTO> create(final ObjectiveQuesView questionView, final QuestionDataDTO question) {
        return new RenderQaAnswerBlock(questionView, question);
    }

    @Override
    public void apply(QaQuestionAnswerItemDTO input) {
        questionView.renderQaAnswerItem(question, input);
    }
}
