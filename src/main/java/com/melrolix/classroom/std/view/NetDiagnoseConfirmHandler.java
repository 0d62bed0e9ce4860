/*
 * Connects a network detection dialog's confirm button to the activity: when confirm is called,
 * the handler calls onNetDiagnoseConfirmClick with the dialog it was built with. Because confirm
 * takes no arguments, the dialog has to be captured at creation so that the activity can receive
 * it.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.widget.networkdetection.OEdNetworkDetectionDialog;

final class NetDiagnoseConfirmHandler implements OEdNetworkDetectionDialog.ConfirmBtnHandler {
    private final OEdLoginActivity activity;
    private final OEdNetworkDetectionDialog dialog;

    private NetDiagnoseConfirmHandler(OEdLoginActivity activity, OEdNetworkDetectionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static OEdNetworkDetectionDialog.ConfirmBtnHandler get(OEdLoginActivity activity,
            OEdNetworkDetectionDialog dialog) {
        return new NetDiagnoseConfirmHandler(activity, dialog);
    }

    public static OEdNetworkDetectionDialog.ConfirmBtnHandler lambdaFactory$(OEdLoginActivity activity,
            OEdNetworkDetectionDialog dialog) {
        return new NetDiagnoseConfirmHandler(activity, dialog);
    }

    @Override
    public void confirm() {
        // The activity gets the dialog that was given to the factory, not one looked up at click
        // time.
        this.activity.onNetDiagnoseConfirmClick(this.dialog);
    }
}
