/*
 * Lets the activity act as a BlankboardReloadHandler: handleReloadBlankboard forwards to
 * _lambda$doReloadWithHandler$17 on the activity captured by lambdaFactory$.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.blankboard.interfaces.BlankboardReloadHandler;

final class OEdBlankboardReloadHandler implements BlankboardReloadHandler {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardReloadHandler(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static BlankboardReloadHandler get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardReloadHandler(oEdBlankboardActivity);
    }

    public static BlankboardReloadHandler lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardReloadHandler(oEdBlankboardActivity);
    }

    @Override
    public void handleReloadBlankboard() {
        // No arguments pass through, so whatever the reload uses comes from the activity's own
        // state at call time.
        this.arg$1._lambda$doReloadWithHandler$17();
    }
}
