/*
 * A stateless RxJava Action1 that casts each received item to Throwable and passes it to the
 * static ObjectiveQuesReviewView.lambdaInitBaseBoard15, and create always returns one shared
 * instance.
 */
package com.melrolix.classroom.std.view.question;

import rx.functions.Action1;

final class InitBaseBoardErrorAction implements Action1 {
    private static final InitBaseBoardErrorAction instance = new InitBaseBoardErrorAction();

    private InitBaseBoardErrorAction() { }

    @Override
    public void call(Object o) {
        ObjectiveQuesReviewView.lambdaInitBaseBoard15((Throwable) o);
    }

    public static Action1 create() {
        return instance;
    }
}
