/*
 * Lets the activity act as a BlankboardExitHandler: handleExitBlankboard forwards to
 * _lambda$doExitWithHandler$22 on the activity captured by lambdaFactory$.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.blankboard.interfaces.BlankboardExitHandler;

final class OEdBlankboardExitHandler implements BlankboardExitHandler {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardExitHandler(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static BlankboardExitHandler get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardExitHandler(oEdBlankboardActivity);
    }

    public static BlankboardExitHandler lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardExitHandler(oEdBlankboardActivity);
    }

    @Override
    public void handleExitBlankboard() {
        // Each handler is bound to one activity instance, and holding the handler keeps that
        // activity reachable until the handler is dropped.
        this.arg$1._lambda$doExitWithHandler$22();
    }
}
