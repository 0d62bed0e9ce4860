/*
 * Connects OEdPageDialog's no handler to one OEdObjectiveTestHistoryActivity. Each no call, which
 * carries no data, is forwarded to the activity's _lambda$showPageDialog$6.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.widget.OEdPageDialog;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$$Lambda$7 implements OEdPageDialog.NoBtnHandler {
    /**
     * This is the activity notified on every no. It is fixed at construction, so the handler
     * cannot be moved to another activity.
     */
    private final OEdObjectiveTestHistoryActivity arg$1;

    private OEdObjectiveTestHistoryActivity$$Lambda$7(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        this.arg$1 = oEdObjectiveTestHistoryActivity;
    }

    private static OEdPageDialog.NoBtnHandler get$Lambda(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$7(oEdObjectiveTestHistoryActivity);
    }

    public static OEdPageDialog.NoBtnHandler lambdaFactory$(OEdObjectiveTestHistoryActivity oEdObjectiveTestHistoryActivity) {
        return new OEdObjectiveTestHistoryActivity$$Lambda$7(oEdObjectiveTestHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void no() {
        // Because no receives no argument, nothing from the dialog's state reaches the activity
        // through this call.
        this.arg$1._lambda$showPageDialog$6();
    }
}
