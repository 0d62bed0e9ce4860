/*
 * An RxJava Action1 that hands each emitted TestSessionStatForReviewDTO to
 * lambdaShowWrongBookQuickTestView26 on the review view, together with two lists captured at
 * creation.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.model.TestSessionStatForReviewDTO;

import java.util.List;

import rx.functions.Action1;

final class ShowWrongBookQuickTestViewAction implements Action1 {
    private final ObjectiveQuesReviewView reviewView;
    private final List firstList;
    /**
     * Both lists are kept as references and passed on every call in the same order, first then
     * second, ahead of the emitted item.
     */
    private final List secondList;

    private ShowWrongBookQuickTestViewAction(ObjectiveQuesReviewView reviewView, List firstList, List secondList) {
        this.reviewView = reviewView;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public static Action1 create(ObjectiveQuesReviewView reviewView, List firstList, List secondList) {
        return new ShowWrongBookQuickTestViewAction(reviewView, firstList, secondList);
    }

    @Override
    public void call(Object o) {
        reviewView.lambdaShowWrongBookQuickTestView26(firstList, secondList, (TestSessionStatForReviewDTO) o);
    }
}
