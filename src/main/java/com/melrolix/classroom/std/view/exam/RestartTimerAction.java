/*
 * Captures an activity and two Long values, then on each BasicServerInfoDTO item calls the
 * activity's _lambda$restartTimer$16 with both Longs in their stored order followed by the item.
 */
package com.melrolix.classroom.std.view.exam;

import com.melrolix.model.BasicServerInfoDTO;

import rx.functions.Action1;

final class RestartTimerAction implements Action1 {
    private final OEdExamActivity activity;
    /**
     * Kept as boxed Long, so null can be stored and is passed through untouched; firstTime always
     * goes first and secondTime second.
     */
    private final Long firstTime;
    private final Long secondTime;

    private RestartTimerAction(final OEdExamActivity activity, final Long firstTime, final Long secondTime) {
        this.activity = activity;
        this.firstTime = firstTime;
        this.secondTime = secondTime;
    }

    private static Action1 get(final OEdExamActivity activity, final Long firstTime, final Long secondTime) {
        return new RestartTimerAction(activity, firstTime, secondTime);
    }

    public static Action1 create(final OEdExamActivity activity, final Long firstTime, final Long secondTime) {
        return RestartTimerAction.get(activity, firstTime, secondTime);
    }

    @Override
    public void call(final Object o) {
        this.activity._lambda$restartTimer$16(this.firstTime, this.secondTime, ((BasicServerInfoDTO) o));
    }
}
