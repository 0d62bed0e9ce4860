/*
 * Wraps the activity as an RxJava Action0, so that call() runs the activity's _lambda$doOnCreate$0
 * with no arguments.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action0;

final class OEdBlankboardDoOnCreateAction implements Action0 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardDoOnCreateAction(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static Action0 get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardDoOnCreateAction(oEdBlankboardActivity);
    }

    public static Action0 lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardDoOnCreateAction(oEdBlankboardActivity);
    }

    @Override
    public void call() {
        // Only the activity reference is held, so any state this uses is read from the activity
        // when the action runs, not when it was built.
        this.arg$1._lambda$doOnCreate$0();
    }
}
