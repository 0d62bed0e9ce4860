/*
 * Wires an OEdAlertDialog's no button to the activity's onNetErrorNoClick, passing along the
 * dialog captured when the handler was made. Because no() receives no arguments, capturing the
 * dialog is the only way this handler can hand it on.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.widget.OEdAlertDialog;

final class NetWorkErrorNoHandler implements OEdAlertDialog.NoBtnHandler {
    private final OEdLoginActivity activity;
    private final OEdAlertDialog dialog;

    private NetWorkErrorNoHandler(OEdLoginActivity activity, OEdAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static OEdAlertDialog.NoBtnHandler get(OEdLoginActivity activity, OEdAlertDialog dialog) {
        return new NetWorkErrorNoHandler(activity, dialog);
    }

    public static OEdAlertDialog.NoBtnHandler lambdaFactory$(OEdLoginActivity activity, OEdAlertDialog dialog) {
        return new NetWorkErrorNoHandler(activity, dialog);
    }

    @Override
    public void no() {
        // NetWorkErrorYesHandler routes an OEdAlertDialog's yes button to onNetErrorYesClick in
        // the same way.
        this.activity.onNetErrorNoClick(this.dialog);
    }
}
