/*
 * Routes an Rx error notification to the activity's static error logger, and one shared instance
 * serves every caller because the action holds no state.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final class ActivateErrorAction implements Action1 {
    private static final ActivateErrorAction instance = new ActivateErrorAction();

    private ActivateErrorAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        OEdLoginActivity.logStateChangedError((Throwable) throwable);
    }
}
