package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.LoginJobsTest;
import com.melrolix.classroom.std.view.OEdLoginActivity;
import com.melrolix.classroom.std.widget.OEdLockScreenView;

import java.util.Date;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest extends WithClassroomServer {
    @Test
    public void teacherLocksAndUnlocksTheScreen() throws Exception {
        Host host = Tablet.onMainScreen("student02");
        Teacher.command("lock");
        Tablet.untilBroadcast(host, Constants.INTENT_LOCK_SCREEN, 10000);
        assertNotNull(Tablet.find(host.run(200), OEdLockScreenView.class));
        Teacher.command("unlock");
        Tablet.untilBroadcast(host, Constants.INTENT_UNLOCK_SCREEN, 10000);
        assertNull(Tablet.find(host.run(200), OEdLockScreenView.class));
    }

    @Test
    public void elevenQuickTapsOnTheLockScreenOpenTheAdminPaneWhereTodaysCodeLogsOut() throws Exception {
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("lock");
        Tablet.untilBroadcast(host, Constants.INTENT_LOCK_SCREEN, 10000);
        OEdLockScreenView lock = Tablet.find(host.run(200), OEdLockScreenView.class);
        View pane = lock.findViewById(R.id.flUnlockPwdPane);
        for (int i = 0; i < 10; i++) {
            lock.findViewById(R.id.viewUnlockScreen).performClick();
        }
        assertEquals(View.GONE, pane.getVisibility());
        lock.findViewById(R.id.viewUnlockScreen).performClick();
        assertEquals(View.VISIBLE, pane.getVisibility());
        ((TextView) lock.findViewById(R.id.edtUnlockPwd)).setText(LoginJobsTest.unlockCode(new Date()));
        lock.findViewById(R.id.tvUnlockBtn).performClick();
        assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());
        assertEquals(0L, (long) ServiceUtils.getUserId(AppContext.getCommonSharedPref()));
    }
}
