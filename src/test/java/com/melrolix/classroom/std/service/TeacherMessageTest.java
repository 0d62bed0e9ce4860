package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melrolix.classroom.std.view.OEdMainActivity;
import com.melrolix.classroom.std.view.OEdObjectiveTestActivity;

import classroom.ClassroomServer;
import classroom.Teacher;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class TeacherMessageTest {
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
    public void testStartOpensObjectiveTest() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Host.loggedIn("student01", "123456");
        Host.bootServices();
        Host host = new Host();
        com.melrolix.classroom.std.AppContext.toMainActivity(null, false);
        assertEquals(OEdMainActivity.class, host.runUntil(OEdMainActivity.class.getName(), 20000).getClass());
        System.out.println("TEACHER: " + Teacher.command("state"));
        System.out.println("TEACHER: " + Teacher.command("class start"));
        host.run(3000);
        System.out.println("TEACHER: " + Teacher.command("test start"));
        assertEquals(OEdObjectiveTestActivity.class,
                host.runUntil(OEdObjectiveTestActivity.class.getName(), 20000).getClass());
    }
}
