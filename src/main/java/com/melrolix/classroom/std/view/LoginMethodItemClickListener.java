/*
 * Adapts AdapterView item clicks to the activity's onLoginMethodItemClick, passing all four
 * callback arguments unchanged: the adapter view, the clicked row view, its position and its row
 * id.
 */
package com.melrolix.classroom.std.view;

import android.view.View;
import android.widget.AdapterView;

final class LoginMethodItemClickListener implements AdapterView.OnItemClickListener {
    private final OEdLoginActivity activity;

    private LoginMethodItemClickListener(OEdLoginActivity activity) {
        this.activity = activity;
    }

    private static AdapterView.OnItemClickListener get(OEdLoginActivity activity) {
        return new LoginMethodItemClickListener(activity);
    }

    public static AdapterView.OnItemClickListener lambdaFactory$(OEdLoginActivity activity) {
        return new LoginMethodItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Position and row id are forwarded as received, so any mapping from row to login method
        // is done in the activity.
        this.activity.onLoginMethodItemClick(adapterView, view, i, l);
    }
}
