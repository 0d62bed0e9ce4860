/*
 * Wires an OEdAlertDialog's yes button to the activity's onNetErrorYesClick, handing over the
 * dialog that was given to the factory. Because yes() takes no arguments, the dialog has to be
 * held as a field.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.widget.OEdAlertDialog;

final class NetWorkErrorYesHandler implements OEdAlertDialog.YesBtnHandler {
    /**
     * Both fields are final and set once in the constructor, so a given handler always reports the
     * same activity and dialog pair.
     */
    private final OEdLoginActivity activity;
    private final OEdAlertDialog dialog;

    private NetWorkErrorYesHandler(OEdLoginActivity activity, OEdAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static OEdAlertDialog.YesBtnHandler get(OEdLoginActivity activity, OEdAlertDialog dialog) {
        return new NetWorkErrorYesHandler(activity, dialog);
    }

    public static OEdAlertDialog.YesBtnHandler lambdaFactory$(OEdLoginActivity activity, OEdAlertDialog dialog) {
        return new NetWorkErrorYesHandler(activity, dialog);
    }

    @Override
    public void yes() {
        this.activity.onNetErrorYesClick(this.dialog);
    }
}
