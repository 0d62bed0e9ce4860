/*
 * Handles two logout broadcast actions by logging the app out and then exiting it. Any other
 * action, or a null context or intent, is ignored.
 */
package com.melrolix.classroom.std.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrolix.classroom.std.AppContext;

public class LinspirerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null) {
            if ("com.android.launcher3.mdm.LOGOUT".equals(intent.getAction())
                    || "com.android.oedLogin.request.exit".equals(intent.getAction())) {
                AppContext.logout(false);
                AppContext.exit();
            }
        }
    }
}
