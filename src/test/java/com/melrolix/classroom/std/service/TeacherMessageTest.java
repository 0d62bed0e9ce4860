/*
 * Checks that the teacher's test start opens the objective test screen and test end brings the
 * tablet back to main. runUntil waits up to 20 s for each activity.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melrolix.classroom.std.view.OEdMainActivity;
import com.melrolix.classroom.std.view.OEdObjectiveTestActivity;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class TeacherMessageTest extends WithClassroomServer {
    @Test
    public void teachersTestStartOpensTheObjectiveTestAndTestEndClosesIt() throws Exception {
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("class start");
        Teacher.command("test start");
        assertEquals(OEdObjectiveTestActivity.class,
                host.runUntil(OEdObjectiveTestActivity.class.getName(), 20000).getClass());
        Teacher.command("test end");
        // Main must be the current activity again once the test ends.
        assertEquals(OEdMainActivity.class, host.runUntil(OEdMainActivity.class.getName(), 20000).getClass());
    }
}
