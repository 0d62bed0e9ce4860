/*
 * Wraps the activity as a raw RxJava Action1 that passes each Throwable to the activity's
 * _lambda$submitBoardContentObs$33.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final class OEdBlankboardSubmitObsErrorAction implements Action1 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardSubmitObsErrorAction(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static Action1 get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardSubmitObsErrorAction(oEdBlankboardActivity);
    }

    public static Action1 lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardSubmitObsErrorAction(oEdBlankboardActivity);
    }

    @Override
    public void call(Object value) {
        // Only Throwable values fit the cast; any other argument throws ClassCastException instead
        // of reaching the activity.
        this.arg$1._lambda$submitBoardContentObs$33((Throwable) value);
    }
}
