/*
 * For each String element that an underscore iteration supplies, calls lambdaGetQuesImgStr30 on
 * the captured review view along with the quesImgs list fixed at creation.
 */
package com.melrolix.classroom.std.view.question;

import com.github.underscore.Block;

import java.util.List;

final class GetQuesImgStrBlock implements Block {
    private final ObjectiveQuesReviewView reviewView;
    /**
     * The same list reference is passed on every apply call.
     */
    private final List quesImgs;

    private GetQuesImgStrBlock(ObjectiveQuesReviewView reviewView, List quesImgs) {
        this.reviewView = reviewView;
        this.quesImgs = quesImgs;
    }

    public static Block create(ObjectiveQuesReviewView reviewView, List quesImgs) {
        return new GetQuesImgStrBlock(reviewView, quesImgs);
    }

    @Override
    public void apply(Object o) {
        reviewView.lambdaGetQuesImgStr30(quesImgs, (String) o);
    }
}
