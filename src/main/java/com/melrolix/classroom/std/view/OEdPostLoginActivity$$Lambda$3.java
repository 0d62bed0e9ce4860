/*
 * Adapts the activity to OEdEndClassDialog.OnEndClassHandler: each end() call invokes the
 * activity's _lambda$doOnCreate$7 with no arguments.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.widget.OEdEndClassDialog;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$3 implements OEdEndClassDialog.OnEndClassHandler {
    private final /* synthetic */ OEdPostLoginActivity arg$1;

    private OEdPostLoginActivity$$Lambda$3(OEdPostLoginActivity oEdPostLoginActivity) {
        // The handler keeps the activity reachable while the dialog holds it; with no other state,
        // repeated end() calls each forward again.
        this.arg$1 = oEdPostLoginActivity;
    }

    private static OEdEndClassDialog.OnEndClassHandler get$Lambda(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$3(oEdPostLoginActivity);
    }

    public static OEdEndClassDialog.OnEndClassHandler lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$3(oEdPostLoginActivity);
    }

    public void end() {
        this.arg$1._lambda$doOnCreate$7();
    }
}
