/*
 * Checks the teacher's lock: the lock view covers the main layout and swallows taps until the
 * unlock. It also checks the lock screen's admin escape, where eleven clicks open a password pane
 * and the day's code logs the student out.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.LoginJobsTest;
import com.melrolix.classroom.std.view.OEdLoginActivity;
import com.melrolix.classroom.std.view.OEdObjectiveTestHistoryActivity;
import com.melrolix.classroom.std.widget.OEdLockScreenView;

import java.util.Date;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ScreenLockTest extends WithClassroomServer {
    @Test
    public void teacherLocksAndUnlocksTheScreen() throws Exception {
        Host host = Tablet.onMainScreen("student02");
        Teacher.command("lock");
        Tablet.untilBroadcast(host, Constants.INTENT_LOCK_SCREEN, 10000);
        Activity main = host.run(200);
        OEdLockScreenView lock = Tablet.find(main, OEdLockScreenView.class);
        View root = main.findViewById(R.id.layoutRoot);
        // The lock view must match the root layout's size; comparing "WxH" strings shows both
        // sizes on failure.
        assertEquals(root.getWidth() + "x" + root.getHeight(), lock.getWidth() + "x" + lock.getHeight());
        // tap() dispatches through the window, so while locked the lock view takes the touch and
        // the icon behind it gets nothing.
        Tablet.tap(host, main.findViewById(R.id.ivCuotiben));
        // The same main activity still being current shows the tap opened nothing.
        assertSame(main, host.run(500));
        Teacher.command("unlock");
        Tablet.untilBroadcast(host, Constants.INTENT_UNLOCK_SCREEN, 10000);
        assertNull(Tablet.find(host.run(200), OEdLockScreenView.class));
        // After the unlock the same tap reaches the icon and opens the objective test history.
        Tablet.tap(host, main.findViewById(R.id.ivCuotiben));
        assertEquals(OEdObjectiveTestHistoryActivity.class,
                host.runUntil(OEdObjectiveTestHistoryActivity.class.getName(), 10000).getClass());
    }

    @Test
    public void elevenQuickTapsOnTheLockScreenOpenTheAdminPaneWhereTodaysCodeLogsOut() throws Exception {
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("lock");
        Tablet.untilBroadcast(host, Constants.INTENT_LOCK_SCREEN, 10000);
        OEdLockScreenView lock = Tablet.find(host.run(200), OEdLockScreenView.class);
        View pane = lock.findViewById(R.id.flUnlockPwdPane);
        // Ten clicks must leave the pane hidden; the eleventh below reveals it.
        for (int i = 0; i < 10; i++) {
            lock.findViewById(R.id.viewUnlockScreen).performClick();
        }
        assertEquals(View.GONE, pane.getVisibility());
        lock.findViewById(R.id.viewUnlockScreen).performClick();
        assertEquals(View.VISIBLE, pane.getVisibility());
        ((TextView) lock.findViewById(R.id.edtUnlockPwd)).setText(LoginJobsTest.unlockCode(new Date()));
        lock.findViewById(R.id.tvUnlockBtn).performClick();
        assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());
        // A stored user id of 0 shows the login was cleared.
        assertEquals(0L, (long) ServiceUtils.getUserId(AppContext.getCommonSharedPref()));
    }
}
