/*
 * An RxJava Func1 that maps each TestSessionStatForReviewDTO through
 * lambdaShowWrongBookQuickTestView25 on the review view captured at creation and returns its
 * result as the next value.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.model.TestSessionStatForReviewDTO;

import rx.functions.Func1;

final class ShowWrongBookQuickTestViewFunc implements Func1 {
    private final ObjectiveQuesReviewView reviewView;

    private ShowWrongBookQuickTestViewFunc(ObjectiveQuesReviewView reviewView) {
        this.reviewView = reviewView;
    }

    public static Func1 create(ObjectiveQuesReviewView reviewView) {
        return new ShowWrongBookQuickTestViewFunc(reviewView);
    }

    @Override
    public Object call(Object o) {
        // Input of any other type throws ClassCastException here.
        return reviewView.lambdaShowWrongBookQuickTestView25((TestSessionStatForReviewDTO) o);
    }
}
