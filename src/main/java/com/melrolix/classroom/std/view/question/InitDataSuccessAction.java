/*
 * Delivers loaded batch data to one particular question view instance. Unlike the error action, it
 * keeps a reference to that view, so create makes a new instance for each view.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.model.BatchAwareData;

import rx.functions.Action1;

final class InitDataSuccessAction implements Action1<BatchAwareData> {

    /**
     * The view whose onInitDataLoaded receives each emitted BatchAwareData.
     */
    private final ObjectiveQuesView questionView;

    private InitDataSuccessAction(ObjectiveQuesView questionView) {
        this.questionView = questionView;
    }

    public static Action1<BatchAwareData> create(final ObjectiveQuesView questionView) {
        return new InitDataSuccessAction(questionView);
    }

    @Override
    public void call(BatchAwareData batchAwareData) {
        questionView.onInitDataLoaded(batchAwareData);
    }
}
