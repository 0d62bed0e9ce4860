package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classroom.ClassroomServer;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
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
    public void splashReachesLoginScreen() throws Exception {
        Host.bootServices();
        Host host = new Host();
        host.launch();
        assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());
    }
}
