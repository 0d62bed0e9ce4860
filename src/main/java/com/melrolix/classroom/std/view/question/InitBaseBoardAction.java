/*
 * An RxJava Action1 that delivers each emitted Bitmap, together with the BoardSessionDTO captured
 * at creation, to lambdaInitBaseBoard14 on the review view.
 */
package com.melrolix.classroom.std.view.question;

import android.graphics.Bitmap;

import com.melrolix.model.BoardSessionDTO;

import rx.functions.Action1;

final class InitBaseBoardAction implements Action1 {
    private final ObjectiveQuesReviewView reviewView;
    private final BoardSessionDTO session;

    private InitBaseBoardAction(ObjectiveQuesReviewView reviewView, BoardSessionDTO session) {
        this.reviewView = reviewView;
        this.session = session;
    }

    public static Action1 create(ObjectiveQuesReviewView reviewView, BoardSessionDTO session) {
        return new InitBaseBoardAction(reviewView, session);
    }

    @Override
    public void call(Object o) {
        // Any emitted item that is not a Bitmap throws ClassCastException in this cast.
        reviewView.lambdaInitBaseBoard14(session, (Bitmap) o);
    }
}
