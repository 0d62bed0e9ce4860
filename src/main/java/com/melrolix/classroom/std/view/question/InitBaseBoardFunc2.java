/*
 * An RxJava Func1 that maps each SketchPadViewDTO through lambdaInitBaseBoard12 on the captured
 * review view and returns that result as the next value.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.blankboard.sketchpadview.SketchPadViewDTO;

import rx.functions.Func1;

final class InitBaseBoardFunc2 implements Func1 {
    private final ObjectiveQuesReviewView reviewView;

    private InitBaseBoardFunc2(ObjectiveQuesReviewView reviewView) {
        this.reviewView = reviewView;
    }

    public static Func1 create(ObjectiveQuesReviewView reviewView) {
        return new InitBaseBoardFunc2(reviewView);
    }

    @Override
    public Object call(Object o) {
        // A null input passes the cast and reaches the callee as null.
        return reviewView.lambdaInitBaseBoard12((SketchPadViewDTO) o);
    }
}
