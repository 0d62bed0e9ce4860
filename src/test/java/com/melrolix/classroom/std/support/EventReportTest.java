/*
 * Checks that opening main after a login sends a pad_std_main_activity_oncreate event to the
 * server, which stores it with the student's uid and the screen-lock state in its message.
 */
package com.melrolix.classroom.std.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.melrolix.classroom.std.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class EventReportTest extends WithClassroomServer {
    @Test
    public void openingMainIsReportedToTheServer() throws Exception {
        Host host = new Host();
        host.loginBehindActivation("student01", "123456");
        List<Map<String, Object>> events = server.getStore().events("pad_std_main_activity_oncreate");
        // The report is sent in the background, so the server's store is read again every 200 ms
        // for up to 15 s.
        for (long end = System.currentTimeMillis() + 15000; events.isEmpty() && System.currentTimeMillis() < end; ) {
            host.run(200);
            events = server.getStore().events("pad_std_main_activity_oncreate");
        }
        assertFalse(events.isEmpty());
        // 2001 is student01's uid on the classroom server.
        assertEquals(2001L, ((Number) events.get(0).get("uid")).longValue());
        assertEquals("AppContext.getUserState().getScreenLocked(): false", events.get(0).get("message"));
        // Leaves the host logged out for the tests that follow.
        Host.loggedOut();
    }
}
