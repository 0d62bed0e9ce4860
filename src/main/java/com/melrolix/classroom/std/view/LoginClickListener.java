/*
 * Relays clicks from an Android view to the activity method _lambda$doOnCreate$3, passing the
 * clicked view along unchanged.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    private final OEdLoginActivity activity;

    private LoginClickListener(OEdLoginActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener get(OEdLoginActivity activity) {
        return new LoginClickListener(activity);
    }

    public static View.OnClickListener lambdaFactory$(OEdLoginActivity activity) {
        return new LoginClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // Each factory call builds a new listener bound to the activity it was given, so clicks
        // reach that activity and no other.
        this.activity._lambda$doOnCreate$3(view);
    }
}
