/*
 * Forwards any Throwable from the initial data load to a static error handler on the question
 * view. It uses one shared instance because it keeps no state.
 */
package com.melrolix.classroom.std.view.question;

import rx.functions.Action1;

final class InitDataErrorAction implements Action1<Throwable> {

    private static final InitDataErrorAction instance = new InitDataErrorAction();

    private InitDataErrorAction() {
    }

    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        ObjectiveQuesView.onInitDataError(throwable);
    }
}
