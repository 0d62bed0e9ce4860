/*
 * Captures an activity, a question index and a boolean, then on each item, cast to Void, calls the
 * activity's _lambda$switchToQues$22 with index, flag and item in that order.
 */
package com.melrolix.classroom.std.view.exam;

import rx.functions.Action1;

final class SwitchToQuesAction implements Action1 {
    private final OEdExamActivity activity;
    /**
     * Both index and flag are final and fixed at creation, so switching with other values needs a
     * new action made through create.
     */
    private final int index;
    private final boolean flag;

    private SwitchToQuesAction(final OEdExamActivity activity, final int index, final boolean flag) {
        this.activity = activity;
        this.index = index;
        this.flag = flag;
    }

    private static Action1 get(final OEdExamActivity activity, final int index, final boolean flag) {
        return new SwitchToQuesAction(activity, index, flag);
    }

    public static Action1 create(final OEdExamActivity activity, final int index, final boolean flag) {
        return SwitchToQuesAction.get(activity, index, flag);
    }

    @Override
    public void call(final Object o) {
        this.activity._lambda$switchToQues$22(this.index, this.flag, ((Void) o));
    }
}
