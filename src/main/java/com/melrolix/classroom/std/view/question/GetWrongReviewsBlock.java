/*
 * Hands each QuestionDTO element of an underscore iteration to lambdaGetWrongReviews29 on the
 * captured review view, along with the reviews list bound at creation.
 */
package com.melrolix.classroom.std.view.question;

import com.github.underscore.Block;
import com.melrolix.model.QuestionDTO;

import java.util.List;

final class GetWrongReviewsBlock implements Block {
    private final ObjectiveQuesReviewView reviewView;
    /**
     * One list reference, shared by every apply call of this block.
     */
    private final List reviews;

    private GetWrongReviewsBlock(ObjectiveQuesReviewView reviewView, List reviews) {
        this.reviewView = reviewView;
        this.reviews = reviews;
    }

    public static Block create(ObjectiveQuesReviewView reviewView, List reviews) {
        return new GetWrongReviewsBlock(reviewView, reviews);
    }

    @Override
    public void apply(Object o) {
        reviewView.lambdaGetWrongReviews29(reviews, (QuestionDTO) o);
    }
}
