/*
 * An RxJava Func1 that maps each Integer to the result of the static
 * ObjectiveQuesReviewView.lambdaInitBaseBoard11, which is called with the BoardSessionDTO fixed at
 * creation as its first argument.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.model.BoardSessionDTO;

import rx.functions.Func1;

final class InitBaseBoardFunc1 implements Func1 {
    private final BoardSessionDTO session;

    private InitBaseBoardFunc1(BoardSessionDTO session) {
        this.session = session;
    }

    public static Func1 create(BoardSessionDTO session) {
        return new InitBaseBoardFunc1(session);
    }

    @Override
    public Object call(Object o) {
        return ObjectiveQuesReviewView.lambdaInitBaseBoard11(session, (Integer) o);
    }
}
