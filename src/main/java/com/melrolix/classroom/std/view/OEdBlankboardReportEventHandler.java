/*
 * Provides one shared BlankboardEventHandler that passes each event and detail string to the
 * activity's static _lambda$resetBlankBoardFrag$27.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.blankboard.interfaces.BlankboardEventHandler;

final class OEdBlankboardReportEventHandler implements BlankboardEventHandler {
    /**
     * The handler holds no state, so the one instance made at class load serves every caller of
     * lambdaFactory$.
     */
    private static final OEdBlankboardReportEventHandler instance = new OEdBlankboardReportEventHandler();

    private OEdBlankboardReportEventHandler() {
    }

    public static BlankboardEventHandler lambdaFactory$() {
        return instance;
    }

    @Override
    public void reportEvent(String event, String detail) {
        OEdBlankboardActivity._lambda$resetBlankBoardFrag$27(event, detail);
    }
}
