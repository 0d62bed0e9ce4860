package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.widget.OEdLockScreenView;

import classroom.ClassroomServer;
import classroom.Teacher;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest {
    private static ClassroomServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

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
}
