/*
 * Connects OEdPageDialog's yes handler to one OEdObjectiveTestHistoryActivity. The int given to
 * yes goes unchanged to the activity's _lambda$showPageDialog$5.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.widget.OEdPageDialog;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$$Lambda$6 implements OEdPageDialog.YesBtnHandler {
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$6(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static OEdPageDialog.YesBtnHandler get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$6(oEdObjectiveTestHistoryActivity);
    }

    public static OEdPageDialog.YesBtnHandler lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        // Each call returns a new handler bound to the given activity.
        return new OEdObjectiveTestHistoryActivity$$Lambda$6(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void yes(int i) {
        // No range check is done here. Any int the dialog supplies, including zero or a negative
        // value, reaches the activity as is.
        this.arg$1._lambda$showPageDialog$5(i);
    }
}
