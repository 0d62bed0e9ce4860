/*
 * Checks that the tablet logs itself out when the server holds another connection id for the same
 * student, as after a login on another tablet.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melrolix.classroom.std.view.OEdLoginActivity;

import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest extends WithClassroomServer {
    @Test
    public void loginOnAnotherTabletLogsThisOneOut() throws Exception {
        Host host = Tablet.onMainScreen("student03");
        // The same student logs in on another tablet: the server now holds that tablet's connection id.
        server.getStore().loggedIn(server.getStore().uidOf("student03"), "another-tablet");
        // The wait of up to 40 s leaves room for at least one 30 s heartbeat to notice the change.
        // The login screen shows the forced logout.
        assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 40000).getClass());
        // A stored user id of 0 shows the saved login was cleared.
        assertEquals(0L, (long) ServiceUtils.getUserId(BackgroundService.getCommonSharedPref()));
    }
}
