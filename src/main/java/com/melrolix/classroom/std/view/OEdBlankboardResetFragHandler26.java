/*
 * Lets the activity act as a LoadingHandler whose execute() runs _lambda$resetBlankBoardFrag$26 on
 * the activity captured by lambdaFactory$.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.blankboard.interfaces.LoadingHandler;

final class OEdBlankboardResetFragHandler26 implements LoadingHandler {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardResetFragHandler26(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static LoadingHandler get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardResetFragHandler26(oEdBlankboardActivity);
    }

    public static LoadingHandler lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardResetFragHandler26(oEdBlankboardActivity);
    }

    @Override
    public void execute() {
        // Mirrors the other reset handler but targets a different activity method, so the two
        // handlers are not interchangeable.
        this.arg$1._lambda$resetBlankBoardFrag$26();
    }
}
