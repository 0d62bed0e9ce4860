package com.melrolix.classroom.std.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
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

    /** A finger down and up at the view's centre, through its window: it reaches the view only where the layout shows it. */
    public static void tap(Host host, View v) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
            e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            v.getRootView().dispatchTouchEvent(e);
        }
        host.run(300);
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
