/*
 * Maps each BlankAnswerImageDTO element, for underscore's Function1, through the static
 * ObjectiveQuesReviewView.lambdaBuildAnswersAndReview32 and returns its result.
 */
package com.melrolix.classroom.std.view.question;

import com.github.underscore.Function1;
import com.melrolix.writingpad.model.BlankAnswerImageDTO;

final class BuildAnswersAndReviewFunction implements Function1 {
    /**
     * Holds no state, so create hands out this one shared instance.
     */
    private static final BuildAnswersAndReviewFunction instance = new BuildAnswersAndReviewFunction();

    private BuildAnswersAndReviewFunction() { }

    @Override
    public Object apply(Object o) {
        // An element of any other type throws ClassCastException here.
        return ObjectiveQuesReviewView.lambdaBuildAnswersAndReview32((BlankAnswerImageDTO) o);
    }

    public static Function1 create() {
        return instance;
    }
}
