/*
 * Wraps the activity as an RxJava Action0 whose call() runs the activity's
 * _lambda$submitBoardContentObs$28 with no arguments.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action0;

final class OEdBlankboardSubmitObsAction implements Action0 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardSubmitObsAction(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static Action0 get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardSubmitObsAction(oEdBlankboardActivity);
    }

    public static Action0 lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardSubmitObsAction(oEdBlankboardActivity);
    }

    @Override
    public void call() {
        // Nothing but the activity is captured, so each run reads the activity's state as it is at
        // that moment.
        this.arg$1._lambda$submitBoardContentObs$28();
    }
}
