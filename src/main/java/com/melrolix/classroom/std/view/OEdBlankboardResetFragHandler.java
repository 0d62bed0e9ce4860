/*
 * Lets the activity act as a LoadingHandler whose execute() runs _lambda$resetBlankBoardFrag$25 on
 * the activity captured by lambdaFactory$.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.blankboard.interfaces.LoadingHandler;

final class OEdBlankboardResetFragHandler implements LoadingHandler {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardResetFragHandler(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static LoadingHandler get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardResetFragHandler(oEdBlankboardActivity);
    }

    public static LoadingHandler lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardResetFragHandler(oEdBlankboardActivity);
    }

    @Override
    public void execute() {
        // Takes no arguments, so anything the reset step needs must already be set on the activity
        // when execute() runs.
        this.arg$1._lambda$resetBlankBoardFrag$25();
    }
}
