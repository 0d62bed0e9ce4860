/*
 * Passes each Throwable to the static OEdExamActivity._lambda$switchToQues$23; it captures
 * nothing, so every create call returns the same shared instance.
 */
package com.melrolix.classroom.std.view.exam;

import rx.functions.Action1;

final class SwitchToQuesErrorAction implements Action1 {
    private static final SwitchToQuesErrorAction instance = new SwitchToQuesErrorAction();

    private SwitchToQuesErrorAction() {
    }

    public static Action1 create() {
        return SwitchToQuesErrorAction.instance;
    }

    @Override
    public void call(final Object o) {
        OEdExamActivity._lambda$switchToQues$23(((Throwable) o));
    }
}
