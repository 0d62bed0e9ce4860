/*
 * A stateless RxJava Action1 that casts each received item to Throwable and passes it to the
 * static ObjectiveQuesReviewView.lambdaShowWrongBookQuickTestView27, and create returns one shared
 * instance.
 */
package com.melrolix.classroom.std.view.question;

import rx.functions.Action1;

final class ShowWrongBookQuickTestViewErrorAction implements Action1 {
    private static final ShowWrongBookQuickTestViewErrorAction instance =
            new ShowWrongBookQuickTestViewErrorAction();

    private ShowWrongBookQuickTestViewErrorAction() { }

    @Override
    public void call(Object o) {
        ObjectiveQuesReviewView.lambdaShowWrongBookQuickTestView27((Throwable) o);
    }

    public static Action1 create() {
        return instance;
    }
}
