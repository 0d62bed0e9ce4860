/*
 * Wraps the activity as an RxJava Action0 whose call() runs the activity's _lambda$new$18 with no
 * arguments.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action0;

final class OEdBlankboardNew18Action implements Action0 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardNew18Action(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static Action0 get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardNew18Action(oEdBlankboardActivity);
    }

    public static Action0 lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardNew18Action(oEdBlankboardActivity);
    }

    @Override
    public void call() {
        // Nothing is captured besides the activity, so repeated calls all hit the same method on
        // the same instance.
        this.arg$1._lambda$new$18();
    }
}
