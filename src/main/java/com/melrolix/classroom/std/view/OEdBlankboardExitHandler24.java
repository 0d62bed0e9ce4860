/*
 * Lets the activity act as a BlankboardExitHandler whose handleExitBlankboard forwards to
 * _lambda$doExitWithHandler$24 on the activity captured by lambdaFactory$.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.blankboard.interfaces.BlankboardExitHandler;

final class OEdBlankboardExitHandler24 implements BlankboardExitHandler {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardExitHandler24(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static BlankboardExitHandler get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardExitHandler24(oEdBlankboardActivity);
    }

    public static BlankboardExitHandler lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardExitHandler24(oEdBlankboardActivity);
    }

    @Override
    public void handleExitBlankboard() {
        // Differs from the other exit handlers only in the target method; picking the wrong
        // factory sends the exit through another path with no error.
        this.arg$1._lambda$doExitWithHandler$24();
    }
}
