/*
 * Sends each Throwable to the static OEdExamActivity._lambda$restartTimer$17; it is stateless, so
 * create always returns the one shared instance.
 */
package com.melrolix.classroom.std.view.exam;

import rx.functions.Action1;

final class RestartTimerErrorAction implements Action1 {
    private static final RestartTimerErrorAction instance = new RestartTimerErrorAction();

    private RestartTimerErrorAction() {
    }

    public static Action1 create() {
        return RestartTimerErrorAction.instance;
    }

    @Override
    public void call(final Object o) {
        OEdExamActivity._lambda$restartTimer$17(((Throwable) o));
    }
}
