/*
 * Relays clicks from an Android view to the activity's onLoginButtonEnabledClick, passing the
 * clicked view through unchanged.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

final class LoginButtonEnableClickListener implements View.OnClickListener {
    /**
     * A strong reference, so a view holding this listener keeps the activity reachable.
     */
    private final OEdLoginActivity activity;

    private LoginButtonEnableClickListener(OEdLoginActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener get(OEdLoginActivity activity) {
        return new LoginButtonEnableClickListener(activity);
    }

    public static View.OnClickListener lambdaFactory$(OEdLoginActivity activity) {
        return new LoginButtonEnableClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onLoginButtonEnabledClick(view);
    }
}
