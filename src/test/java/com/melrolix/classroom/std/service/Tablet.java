package com.melrolix.classroom.std.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.Constants;

import org.robolectric.RuntimeEnvironment;

import host.Host;

/** The tests' tablet: a logged-in student on the main screen, its message connection up. */
public final class Tablet {
    private Tablet() {
    }

    public static Host onMainScreen(String user) throws Exception {
        Host host = new Host();
        host.loginBehindActivation(user, "123456");
        if (!untilBroadcast(host, Constants.INTENT_MESSAGE_RECONNECTED, 20000)) {
            throw new AssertionError("the message connection did not come up");
        }
        return host;
    }

    /** Runs the host until the app has sent a broadcast with this action, or the time is up. */
    static boolean untilBroadcast(Host host, String action, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            host.run(100);
            if (broadcast(action) != null) {
                return true;
            }
        }
        return false;
    }

    static Intent broadcast(String action) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** The first view of this type shown in the activity's window, or null. */
    static <T extends View> T find(Activity a, Class<T> type) {
        return find(a.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
