/*
 * Adapts an OEdBlankboardActivity and a String to OEdAlertDialog.YesBtnHandler. The dialog's yes
 * callback becomes a call to _lambda$null$53 with the stored String.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.widget.OEdAlertDialog;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$46 implements OEdAlertDialog.YesBtnHandler {
    private final OEdBlankboardActivity arg$1;
    private final String arg$2;

    private OEdBlankboardActivity$$Lambda$46(OEdBlankboardActivity activity, String str) {
        this.arg$1 = activity;
        this.arg$2 = str;
    }

    @Override
    @LambdaForm$Hidden
    public void yes() {
        // Nothing is returned and nothing from the dialog is passed through; the String chosen
        // when the handler was built is the only argument.
        this.arg$1._lambda$null$53(this.arg$2);
    }

    private static OEdAlertDialog.YesBtnHandler get$Lambda(OEdBlankboardActivity activity, String str) {
        return new OEdBlankboardActivity$$Lambda$46(activity, str);
    }

    public static OEdAlertDialog.YesBtnHandler lambdaFactory$(OEdBlankboardActivity activity, String str) {
        return new OEdBlankboardActivity$$Lambda$46(activity, str);
    }
}
