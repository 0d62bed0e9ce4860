/*
 * Runs a behaviour lock against the classroom server and fakes which app is in front by giving the
 * shadow ActivityManager a process list. inFront sets that list and empties the queue of started
 * activities. pulledBack then watches that queue for this app starting OEdAppStarter, which is how
 * the lock shows it has pulled the tablet back.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.view.OEdAppStarter;

import java.util.ArrayList;
import java.util.List;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class BehaviourLockTest extends WithClassroomServer {
    /** The tablet's foreground: this app in the background, the given app in front. */
    private static void inFront(String app) {
        // This app's process is marked cached and the given app's process foreground; only the
        // package name changes between calls.
        List<ActivityManager.RunningAppProcessInfo> ps = new ArrayList<>();
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(app, 4242, null);
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ps.add(own);
        ps.add(other);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(ps);
        // Drops starts queued before this call, so pulledBack reacts only to starts made after the
        // front app changed.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop earlier starts
        }
    }

    /** Whether the app brings itself back to the front (starts its launcher) within the time. */
    private static boolean pulledBack(long millis) throws InterruptedException {
        // Polls every 50 ms until the deadline, idling the main looper each time so posted work
        // runs. Each poll takes one queued start, so starts of other activities are consumed and
        // skipped.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && OEdAppStarter.class.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void behaviourLockAllowsOnlyTheSchoolsAppsUntilTheTeacherLiftsIt() throws Exception {
        Teacher.command("behavior lock");
        try {
            inFront("com.android.calculator2");            // in the school's list (server seed)
            Host host = Tablet.onMainScreen("student03");
            assertFalse(pulledBack(5000));
            inFront("com.example.game");
            assertTrue(pulledBack(5000));

            // After the unlock, the test waits up to 10 s for the unlock broadcast before checking
            // the game again, so the last check comes after the unlock has reached the tablet.
            Teacher.command("behavior unlock");
            assertTrue(Tablet.untilBroadcast(host, Constants.INTENT_UNLOCK_BEHAVIOR, 10000));
            inFront("com.example.game");
            assertFalse(pulledBack(5000));
        } finally {
            // Placed in finally so the unlock and logout run even when an assertion fails.
            Teacher.command("behavior unlock");
            Host.loggedOut();
        }
    }
}
