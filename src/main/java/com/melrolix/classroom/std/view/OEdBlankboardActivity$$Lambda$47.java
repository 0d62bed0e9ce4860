/*
 * Adapts an OEdBlankboardActivity to OEdAlertDialog.NoBtnHandler, turning the dialog's no callback
 * into a call to _lambda$null$54 on that activity.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.widget.OEdAlertDialog;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$47 implements OEdAlertDialog.NoBtnHandler {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardActivity$$Lambda$47(OEdBlankboardActivity activity) {
        this.arg$1 = activity;
    }

    @Override
    @LambdaForm$Hidden
    public void no() {
        // The handler carries no value beyond the activity, so the target receives no arguments,
        // and every call goes to the same activity.
        this.arg$1._lambda$null$54();
    }

    private static OEdAlertDialog.NoBtnHandler get$Lambda(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$47(activity);
    }

    public static OEdAlertDialog.NoBtnHandler lambdaFactory$(OEdBlankboardActivity activity) {
        return new OEdBlankboardActivity$$Lambda$47(activity);
    }
}
